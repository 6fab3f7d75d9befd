/*
 * Lists language names in a RecyclerView and narrows them with a case-insensitive substring
 * search. mList keeps the full list while mFilterList holds the rows on screen. The two start as
 * the same list object, and the Filter replaces mFilterList and then refreshes the view. Taps go
 * to the hosting Context, which must implement onItemClickListener, and report the name together
 * with its index in the full list.
 */
package com.garmedor.camera.voice.translate.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.holder.LanguagesHolder;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesHolder> implements Filterable {
    private static final String TAG = LanguagesAdapter.class.getSimpleName();
    private List<String> mList;
    /**
     * These are the rows currently shown; getItemCount and onBindViewHolder read this list, not
     * mList.
     */
    private List<String> mFilterList;
    private Context mContext;
    private onItemClickListener onItemClickListener;

    private boolean mIsDectionary = false;



    public LanguagesAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        // The cast throws ClassCastException when the Context does not implement
        // onItemClickListener.
        onItemClickListener = (onItemClickListener) mContext;
        mFilterList = mList;

    }

    public boolean ismIsDectionary() {
        return mIsDectionary;
    }

    public void setmIsDectionary(boolean mIsDectionary) {
        this.mIsDectionary = mIsDectionary;
    }

    @NonNull
    @Override
    public LanguagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.languages_card_item, parent, false);
        return new LanguagesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguagesHolder holder, int position) {

        // The position indexes the filtered list, which can be shorter than mList while a search
        // is active.
        final String languagesName = mFilterList.get(position);
        Log.i(TAG, languagesName+":"+mFilterList.size());



        holder.getmLanguageTv().setText(languagesName);
        Log.i(TAG, "flagDic:"+mIsDectionary);

        holder.getmCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The index is looked up in the full list, not the filtered one. For example, with
                // [English, French, German] and the query "ger", German sits at row 0 but is
                // reported as 2. With duplicate names, indexOf gives the first match.
                onItemClickListener.onItemClicked(languagesName, mList.indexOf(languagesName));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSeq) {
                String charString = charSeq.toString();
                Log.i(TAG, "Char String-->" + charString);
                // This runs on a worker thread, so the shown rows change only in publishResults.
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {

                    // An empty query puts back the full list object itself rather than a copy.
                    filterResults.values = mList;
                } else {
                    List<String> filteredList = new ArrayList<>();
                    for (String row : mList) {
                        Log.i(TAG, "row-->" + row);
                        // case-insensitive substring match on the language name
                        if (row.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    filterResults.values = filteredList;
                    Log.i(TAG, "filteredList-->" + filteredList);
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering stores a List<String> in both of its branches, so this
                // unchecked cast holds.
                mFilterList = (List<String>) results.values;
                Log.i(TAG, "publish result-->" + mFilterList);

                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }
}
