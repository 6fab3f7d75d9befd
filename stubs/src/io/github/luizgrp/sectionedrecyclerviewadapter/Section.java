// Stand-in for the SectionedRecyclerViewAdapter library
// (io.github.luizgrp.sectionedrecyclerviewadapter.Section), written for running this app here.
// It has only the members the app calls or overrides, plus what the adapter needs internally.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One section of a SectionedRecyclerViewAdapter: an optional header, the content items, then an
 * optional footer. It has a header or footer exactly when its SectionParameters gave a layout for
 * one.
 */
public abstract class Section {

    private final int itemResourceId;
    private final int headerResourceId;
    private final int footerResourceId;

    Section(SectionParameters parameters) {
        this.itemResourceId = parameters.itemResourceId;
        this.headerResourceId = parameters.headerResourceId;
        this.footerResourceId = parameters.footerResourceId;
    }

    final boolean hasHeader() {
        return headerResourceId != 0;
    }

    final boolean hasFooter() {
        return footerResourceId != 0;
    }

    final int getItemResourceId() {
        return itemResourceId;
    }

    final int getHeaderResourceId() {
        return headerResourceId;
    }

    final int getFooterResourceId() {
        return footerResourceId;
    }

    /** Content items plus one for the header and one for the footer when they exist. */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    /** The number of content items, not counting the header or footer. */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** @param position the item's index among this section's content items */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Sections with a header must override this. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException(
                "A section with a header must override getHeaderViewHolder");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /** Sections with a footer must override this. */
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        throw new UnsupportedOperationException(
                "A section with a footer must override getFooterViewHolder");
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }
}
