// Stand-in for the SectionedRecyclerViewAdapter library
// (io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters), written for running this
// app here. It has only the members the app calls, plus what the adapter needs internally.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * The layouts of a section. The item layout is required. A header or footer layout that is not
 * given (0, which is never a valid resource id) means the section has no header or footer.
 */
public final class SectionParameters {

    final int itemResourceId;
    final int headerResourceId;
    final int footerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private int itemResourceId;
        private int headerResourceId;
        private int footerResourceId;

        private Builder() {
        }

        public Builder itemResourceId(int resourceId) {
            this.itemResourceId = resourceId;
            return this;
        }

        public Builder headerResourceId(int resourceId) {
            this.headerResourceId = resourceId;
            return this;
        }

        public Builder footerResourceId(int resourceId) {
            this.footerResourceId = resourceId;
            return this;
        }

        /** @throws IllegalStateException if no item layout was given */
        public SectionParameters build() {
            if (itemResourceId == 0) {
                throw new IllegalStateException("itemResourceId is required");
            }
            return new SectionParameters(this);
        }
    }
}
