/*
 * Builds a "Recently Used" section for a sectioned RecyclerView, with a fixed header and one row
 * per entry of the given list, and no footer or search. Rows follow the same two layouts as the
 * all-languages section: plain languages when the feature type is "Text", source-to-destination
 * pairs otherwise. Purchase state comes from a JSON list in app-private SharedPreferences. Taps go
 * to the host Context's item or purchase callbacks, with indices taken from this list. A null
 * entry keeps its position but is bound as a hidden row.
 */
package com.garmedor.camera.voice.translate.section;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.holder.HeaderViewHolder;
import com.garmedor.camera.voice.translate.holder.ItemViewHolder;
import com.garmedor.camera.voice.translate.listener.DictionaryPairPurchaseListener;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;
import com.garmedor.camera.voice.translate.utility.Helper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.lang.reflect.Type;
import java.util.List;

public class RecentlyUsedLanguageSection extends StatelessSection {

    private static final String TAG = RecentlyUsedLanguageSection.class.getSimpleName();
    /**
     * Entries may be null; callbacks receive the entry's index in this list found by indexOf,
     * which is the first match if entries repeat.
     */
    private List<String> mostUsedList;
    private Context mContext;
    private onItemClickListener onItemClickListener;
    private DictionaryPairPurchaseListener dictionaryPairPurchaseListener;
    private String mFeatureType;

    /**
     * The context must implement onItemClickListener and DictionaryPairPurchaseListener, or the
     * casts below throw ClassCastException.
     */
    public RecentlyUsedLanguageSection(List<String> mostUsedList, Context mContext, String featureTypr) {
        // No footer layout is registered, so this section shows no ad.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.languages_card_item)
                .headerResourceId(R.layout.section_header)
                .build());

        this.mostUsedList = mostUsedList;
        this.mContext = mContext;
        this.mFeatureType = featureTypr;
        onItemClickListener = (onItemClickListener) mContext;
        dictionaryPairPurchaseListener = (DictionaryPairPurchaseListener) mContext;
    }

    @Override
    public int getContentItemsTotal() {
        // Null entries are counted too, so hidden rows still take positions.
        return mostUsedList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final String languagesName = mostUsedList.get(position);
        Log.i(TAG, languagesName + ":" + mostUsedList.size());
        // A null entry is hidden rather than removed, which keeps positions matching the list
        // indices.
        if (mostUsedList.get(position) != null) {
            // Visibility is set again on every bind because view holders are recycled, and a
            // holder once hidden for a null entry would otherwise stay gone.
            itemViewHolder.getmCardView().setVisibility(View.VISIBLE);
            // Any value other than exactly "Text" takes the pair branch.
            if (mFeatureType.equals("Text")) {
                itemViewHolder.getmDestinationFlagIv().setVisibility(View.GONE);
                itemViewHolder.getmDesLanguageTv().setVisibility(View.GONE);
                itemViewHolder.getmLanguageTv().setGravity(Gravity.START);
                itemViewHolder.getmSourceFlagIv().setVisibility(View.VISIBLE);
                itemViewHolder.getmLanguageTv().setVisibility(View.VISIBLE);
                itemViewHolder.getmLanguageTv().setText(languagesName);
                itemViewHolder.getmSourceFlagIv().setCountryCode(Helper.getCountryCode(languagesName, mContext));
                itemViewHolder.getmCardView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClicked(languagesName, mostUsedList.indexOf(languagesName));
                    }
                });
            } else {
                itemViewHolder.getmDestinationFlagIv().setVisibility(View.VISIBLE);
                itemViewHolder.getmDicPurchase().setVisibility(View.VISIBLE);
                itemViewHolder.getmSourceFlagIv().setVisibility(View.VISIBLE);

                // Element 0 of the split entry is the source language and element 2 the
                // destination, each shown with its own flag.
                String source = Helper.spiltDictionary(languagesName, position)[0];
                itemViewHolder.getmSourceFlagIv().setCountryCode(Helper.getCountryCode(source, mContext));

                String destination = Helper.spiltDictionary(languagesName, position)[2];
                itemViewHolder.getmLanguageTv().setVisibility(View.VISIBLE);
                itemViewHolder.getmLanguageTv().setText(source + " to");
                itemViewHolder.getmDesLanguageTv().setText(destination);
                itemViewHolder.getmDestinationFlagIv().setCountryCode(Helper.getCountryCode(destination, mContext));

                Log.i(TAG, "Language Name list : " + languagesName + ": -->" + isPairPurchased(languagesName));
                // The icon is chosen from stored purchases on each bind, so it updates when the
                // row is rebound after a purchase.
                if (isPairPurchased(languagesName)) {
                    itemViewHolder.getmDicPurchase().setImageResource(R.drawable.open);
                } else {
                    itemViewHolder.getmDicPurchase().setImageResource(R.drawable.buy);
                }

                itemViewHolder.getmDicPurchase().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toast shows on every tap, before the purchase check decides between
                        // opening the pair and starting a purchase.
                        Toast.makeText(mContext, "dic purchase", Toast.LENGTH_SHORT).show();
                        if (isPairPurchased(languagesName)) {
                            onItemClickListener.onItemClicked(languagesName, mostUsedList.indexOf(languagesName));
                        } else {
                            dictionaryPairPurchaseListener.purchaseDicPair(languagesName, mostUsedList.indexOf(languagesName));
                        }
                    }
                });

            }
        } else {
            itemViewHolder.getmCardView().setVisibility(View.GONE);
            itemViewHolder.getmLanguageTv().setVisibility(View.GONE);
            itemViewHolder.getmSourceFlagIv().setVisibility(View.GONE);
            itemViewHolder.getmDestinationFlagIv().setVisibility(View.GONE);
        }

    }

    /**
     * Returns false when the preference key is absent. Otherwise it needs an exact string match in
     * the stored JSON array, and logs the raw JSON first.
     */
    private boolean isPairPurchased(String languagesName) {

        SharedPreferences preferences = mContext.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);
        String dictPlanPurchaseKey = preferences.getString(SharedPref.getDictPlanPurchaseKey(), null);
        if (dictPlanPurchaseKey != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> pair_purchased_list = gson.fromJson(dictPlanPurchaseKey, type);
            Log.i(TAG, "pair_purchased_list:" + dictPlanPurchaseKey);
            if (pair_purchased_list.contains(languagesName)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.getmHeaderTv().setText("Recently Used");
    }
}
