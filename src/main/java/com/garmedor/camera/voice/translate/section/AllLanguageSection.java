/*
 * Builds the "ALL" section of a sectioned RecyclerView, listing either plain languages or
 * dictionary language pairs, with a header and a footer that shows an ad. The host Context
 * supplies every callback: item taps, pair purchases, unlock-all and adapter refreshes. The full
 * list mList is the source for searches, and mFilterList is what the rows show. The Filter builds
 * a narrowed list off the main thread, then swaps mFilterList and asks the host to refresh.
 * Purchase state comes from a JSON list in app-private SharedPreferences and is read each time a
 * row is bound or clicked.
 */
package com.garmedor.camera.voice.translate.section;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.adapter.LanguagesAdapter;
import com.garmedor.camera.voice.translate.holder.HeaderViewHolder;
import com.garmedor.camera.voice.translate.holder.ItemViewHolder;
import com.garmedor.camera.voice.translate.holder.MediumRecAdVH;
import com.garmedor.camera.voice.translate.listener.AdapterNotifyFilterResult;
import com.garmedor.camera.voice.translate.listener.DictionaryPairPurchaseListener;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;
import com.garmedor.camera.voice.translate.utility.Helper;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AllLanguageSection extends StatelessSection implements Filterable {

    /**
     * The tag is taken from LanguagesAdapter, so this section's logs show under that adapter's
     * name.
     */
    private static final String TAG = LanguagesAdapter.class.getSimpleName();

    /**
     * Only its accessors and a bind-time log read this flag; the row layout is chosen by
     * mFeatureType instead.
     */
    private boolean mIsDectionary = false;
    /**
     * mFilterList starts as the same list object as mList and is replaced by each published filter
     * result. mList stays the full set and supplies the indices sent to listeners.
     */
    private List<String> mList, mFilterList;
    private Context mContext;
    private onItemClickListener onItemClickListener;
    private DictionaryPairPurchaseListener dictionaryPairPurchaseListener;
    /**
     * title is the header text. For rows, "Text" picks the single-language layout and any other
     * value picks the pair layout, while the header shows its unlock control only for
     * "dictionary".
     */
    private String title = "ALL", mFeatureType;
    private AdapterNotifyFilterResult mAdapterNotify;

    /**
     * The context must implement onItemClickListener, AdapterNotifyFilterResult and
     * DictionaryPairPurchaseListener, or one of the casts below throws ClassCastException.
     */
    public AllLanguageSection(List<String> list, Context context, String featureType) {
        // Registers the row, header and footer layouts; the footer layout is the ad holder bound
        // in onBindFooterViewHolder.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.languages_card_item)
                .headerResourceId(R.layout.section_header)
                .footerResourceId(R.layout.medium_rectang_add)
                .build());

        this.mList = list;
        this.mContext = context;
        this.onItemClickListener = (onItemClickListener) context;
        this.mFilterList = list;
        this.mFeatureType = featureType;
        mAdapterNotify = (AdapterNotifyFilterResult) context;
        dictionaryPairPurchaseListener = (DictionaryPairPurchaseListener) context;
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new MediumRecAdVH(view);
    }

    @Override
    public void onBindFooterViewHolder(final RecyclerView.ViewHolder holder) {
        super.onBindFooterViewHolder(holder);
        final MediumRecAdVH adVH = (MediumRecAdVH)holder;
        adVH.getmCardView().setVisibility(View.VISIBLE);
        adVH.getmAdView().loadAd(new AdRequest.Builder().build());
        // This sets up a fallback between two ad networks. If AdMob fails, its view is hidden
        // (INVISIBLE keeps its space) and a Facebook ad loads in its own container. If AdMob
        // succeeds, the Facebook views are hidden so only one ad shows.
        adVH.getmAdView().setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adVH.getmAdView().setVisibility(View.INVISIBLE);
                adVH.getmMediumFbContainer().setVisibility(View.VISIBLE);
                adVH.getmFbMediumAd().loadAd();
                adVH.getmFbMediumAd().setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adVH.getmFbMediumAd().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adVH.getmMediumFbContainer().setVisibility(View.INVISIBLE);
                adVH.getmFbMediumAd().setVisibility(View.INVISIBLE);
                adVH.getmAdView().setVisibility(View.VISIBLE);
            }
        });
    }

    public boolean ismIsDectionary() {
        return mIsDectionary;
    }

    public void setmIsDectionary(boolean mIsDectionary) {
        this.mIsDectionary = mIsDectionary;
    }

    @Override
    public int getContentItemsTotal() {
        // Counts the filtered entries, so the section shrinks as the search narrows.
        return mFilterList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // position indexes mFilterList, but callbacks get the entry's index in the full mList via
        // indexOf. For example, if mList is [English, French, German] and the filter leaves
        // [German], tapping row 0 reports index 2. With duplicate entries, the first match's index
        // is used.
        final String languagesName = mFilterList.get(position);
        Log.i(TAG, languagesName + ":" + mFilterList.size());
        itemViewHolder.getmLanguageTv().setText(languagesName);
        // This is an exact, case-sensitive match, so only "Text" hides the destination views and
        // the purchase icon.
        if (mFeatureType.equals("Text")) {
            itemViewHolder.getmDestinationFlagIv().setVisibility(View.GONE);
            itemViewHolder.getmDicPurchase().setVisibility(View.GONE);
            itemViewHolder.getmDesLanguageTv().setVisibility(View.GONE);
            itemViewHolder.getmLanguageTv().setGravity(Gravity.START);
            itemViewHolder.getmSourceFlagIv().setCountryCode(Helper.getCountryCode(languagesName, mContext));

            // In text mode the whole card is the tap target; in pair mode only the purchase icon
            // is wired.
            itemViewHolder.getmCardView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClicked(languagesName, mList.indexOf(languagesName));
                }
            });
        } else {
            itemViewHolder.getmDicPurchase().setVisibility(View.VISIBLE);
            itemViewHolder.getmDesLanguageTv().setVisibility(View.VISIBLE);
            itemViewHolder.getmDestinationFlagIv().setVisibility(View.VISIBLE);

            // Helper.spiltDictionary splits a pair entry into an array, where element 0 is the
            // source and element 2 the destination. The row then reads "Source to" above the
            // destination, each with its own flag.
            String source = Helper.spiltDictionary(languagesName, position)[0];
            itemViewHolder.getmLanguageTv().setText(source + " to");
            itemViewHolder.getmSourceFlagIv().setCountryCode(Helper.getCountryCode(source, mContext));

            String destination = Helper.spiltDictionary(languagesName, position)[2];
            itemViewHolder.getmDesLanguageTv().setText(destination);
            itemViewHolder.getmDestinationFlagIv().setCountryCode(Helper.getCountryCode(destination, mContext));

            Log.i(TAG, "Language Name list : " + languagesName + ": -->" + isPairPurchased(languagesName));
            // Purchase state is read fresh from preferences on every bind, so a rebound row picks
            // up pairs bought since the last bind.
            if (isPairPurchased(languagesName)) {
                itemViewHolder.getmDicPurchase().setImageResource(R.drawable.open);
            } else {
                itemViewHolder.getmDicPurchase().setImageResource(R.drawable.buy);
            }

            // The purchase state is checked again at tap time. A bought pair opens like a normal
            // item tap; otherwise a purchase starts for that pair.
            itemViewHolder.getmDicPurchase().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPairPurchased(languagesName)) {
                        onItemClickListener.onItemClicked(languagesName, mList.indexOf(languagesName));
                    } else {
                        dictionaryPairPurchaseListener.purchaseDicPair(languagesName, mList.indexOf(languagesName));
                    }
                }
            });
        }

        Log.i(TAG, "flagDic:" + mIsDectionary);
    }

    /**
     * Returns false when no purchases are stored. Otherwise it parses the stored JSON string array
     * and needs an exact, case-sensitive match with the entry text.
     */
    private boolean isPairPurchased(String languagesName) {

        SharedPreferences preferences = mContext.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);
        String dictPlanPurchaseKey = preferences.getString(SharedPref.getDictPlanPurchaseKey(), null);
        if (dictPlanPurchaseKey != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> pair_purchased_list = gson.fromJson(dictPlanPurchaseKey, type);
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
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.getmHeaderTv().setText(title);
        // Rows treat any non-"Text" type as pairs, but the unlock-all control appears only for
        // exactly "dictionary"; for other types it is GONE.
        if (mFeatureType.equals("dictionary")) {
            // Keeps the unlock icon spinning, restarting the clockwise animation endlessly while
            // the header is bound.
            Animation rotation = AnimationUtils.loadAnimation(mContext, R.anim.clockwise);
            rotation.setRepeatCount(Animation.INFINITE);
            headerViewHolder.getmUnlockALlDicIv().startAnimation(rotation);
            rotation.setRepeatMode(Animation.RESTART);
            headerViewHolder.getmUnlockContainer().setVisibility(View.VISIBLE);
            headerViewHolder.getmUnlockContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dictionaryPairPurchaseListener.unlockAllDicPair();
                }
            });

        } else {
            headerViewHolder.getmUnlockContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Its results replace mFilterList, and the host redraws
        // through AdapterNotifyFilterResult.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                Log.i(TAG, "Char String-->" + charString);
                // This runs on a worker thread, so the shown rows change only in publishResults.
                FilterResults filterResults = new FilterResults();
                // An empty query returns mList itself, so the full list comes back as the same
                // object.
                if (charString.isEmpty()) {
                    filterResults.values = mList;
                } else {
                    List<String> filteredList = new ArrayList<>();
                    for (String row : mList) {
                        Log.i(TAG, "row-->" + row);
                        // This is a case-insensitive substring match that keeps mList order. For
                        // example, "ER" against [English, French, German] keeps only German.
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // From here on, getContentItemsTotal and row binding use the new list. The section
                // cannot notify the RecyclerView itself, so the host's refreshAdapter redraws it.
                mFilterList = (List<String>) filterResults.values;
                Log.i(TAG, "publish result-->" + mFilterList);
                mAdapterNotify.refreshAdapter();
            }
        };
    }
}
