// Stand-in for the SectionedRecyclerViewAdapter library
// (io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection), written for running this
// app here. It has only the members the app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** A section that is always shown the same way. */
public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
