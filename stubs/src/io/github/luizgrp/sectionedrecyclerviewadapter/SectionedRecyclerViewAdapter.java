// Stand-in for the SectionedRecyclerViewAdapter library
// (io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter), written for
// running this app here. It has only the members the app calls, plus what RecyclerView needs.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its sections one after another, each as header (if any), content items, footer (if any).
 * A view type encodes the section's index and the kind of row (sectionIndex * 3 + kind). Counts
 * are read from the sections on every call, so notifyDataSetChanged() picks up changes.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;
    private static final int KIND_FOOTER = 2;
    private static final int KIND_COUNT = 3;

    private final List<Section> sections = new ArrayList<Section>();

    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Row row = locate(position);
        return row.sectionIndex * KIND_COUNT + row.kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / KIND_COUNT);
        int kind = viewType % KIND_COUNT;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (kind) {
            case KIND_HEADER:
                view = inflater.inflate(section.getHeaderResourceId(), parent, false);
                return section.getHeaderViewHolder(view);
            case KIND_FOOTER:
                view = inflater.inflate(section.getFooterResourceId(), parent, false);
                return section.getFooterViewHolder(view);
            default:
                view = inflater.inflate(section.getItemResourceId(), parent, false);
                return section.getItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = locate(position);
        Section section = sections.get(row.sectionIndex);
        switch (row.kind) {
            case KIND_HEADER:
                section.onBindHeaderViewHolder(holder);
                break;
            case KIND_FOOTER:
                section.onBindFooterViewHolder(holder);
                break;
            default:
                section.onBindItemViewHolder(holder, row.positionInSection);
                break;
        }
    }

    /** Finds the section and kind of row at an adapter position. */
    private Row locate(int position) {
        if (position < 0) {
            throw new IndexOutOfBoundsException("Invalid position " + position);
        }
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader()) {
                    if (offset == 0) {
                        return new Row(i, KIND_HEADER, -1);
                    }
                    offset--;
                }
                if (offset < section.getContentItemsTotal()) {
                    return new Row(i, KIND_ITEM, offset);
                }
                return new Row(i, KIND_FOOTER, -1);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position + ", size " + start);
    }

    private static final class Row {
        final int sectionIndex;
        final int kind;
        /** Index among the section's content items; -1 for a header or footer. */
        final int positionInSection;

        Row(int sectionIndex, int kind, int positionInSection) {
            this.sectionIndex = sectionIndex;
            this.kind = kind;
            this.positionInSection = positionInSection;
        }
    }
}
