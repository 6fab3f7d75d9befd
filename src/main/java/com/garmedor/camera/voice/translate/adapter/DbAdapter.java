/*
 * Shows the translation history in a RecyclerView: each non-null History becomes a card, and each
 * null entry becomes an ad slot. getItemViewType picks the layout from whether the entry is null,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it in. Card taps and
 * long presses go to the RVDbClickListener given to the constructor, tagged "delete" or "show".
 * Each time an ad slot is bound it reads the remove-ads flag from the given SharedPreferences.
 * When ads are allowed, an AdMob banner loads first, and a Facebook medium ad is tried only after
 * that banner fails.
 */
package com.garmedor.camera.voice.translate.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.db.entities.History;
import com.garmedor.camera.voice.translate.holder.DbViewHolder;
import com.garmedor.camera.voice.translate.holder.MediumRecAdVH;
import com.garmedor.camera.voice.translate.listener.RVDbClickListener;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.util.List;

public class DbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = DbAdapter.class.getSimpleName();
    /**
     * These view type values are returned by getItemViewType and switched on in
     * onCreateViewHolder, so both places must use the same constants.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int SHOW_ADD = 1;
    private List<History> mHistoryList;
    private RVDbClickListener rvDbClickListener;
    private Context mContext;
    /**
     * Preferences handed in by the caller; only the remove-ads flag is read from them.
     */
    private SharedPreferences mSharedPref;

    public DbAdapter(List<History> historyList, Context context, SharedPreferences sharedPref, RVDbClickListener rvDbClickListener) {
        mHistoryList = historyList;
        mContext = context;
        this.rvDbClickListener = rvDbClickListener;
        mSharedPref = sharedPref;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than these two constants falls through to a null holder.
        switch (viewType) {
            case CONTENT_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_card_item, parent, false);
                return new DbViewHolder(view);
            }
            case SHOW_ADD: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medium_rectang_add, parent, false);
                return new MediumRecAdVH(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == CONTENT_TYPE) {
            final DbViewHolder dbHolder = (DbViewHolder) holder;
            // Holders are recycled, so every click listener is set again on each bind. Each
            // listener captures the History of this bind and reads the holder's current position,
            // because a removal above shifts rows without binding them again.
            final History history = mHistoryList.get(position);
            dbHolder.getmDeleteItemIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvDbClickListener.onItemClick(history, "delete", dbHolder.getAdapterPosition());
                }
            });
            dbHolder.getmDbcv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvDbClickListener.onItemClick(history, "show", dbHolder.getAdapterPosition());
                }
            });
            dbHolder.getmDbcv().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press reports only the record's Id with the current position.
                    // Returning true consumes the event, so no normal click follows it.
                    rvDbClickListener.onLongItemClick(history.Id, dbHolder.getAdapterPosition());

                    return true;
                }
            });
            dbHolder.getmSrcTv().setText(history.getSourceMsg());
            dbHolder.getmDesTv().setText(history.getDestinationMsg());
            dbHolder.getmSoundIv().setImageResource(R.drawable.sound_db);

            // The same image view serves as the delete button. A favourite entry shows the
            // favourite icon instead of the cross, but its click still reports "delete".
            if (history.getFavEnable()) {
                dbHolder.getmDeleteItemIv().setImageResource(R.drawable.fav_db);
            } else {
                dbHolder.getmDeleteItemIv().setImageResource(R.drawable.cross_btn);
            }


        } else if (holder.getItemViewType() == SHOW_ADD) {

            // The holder is final because the ad callbacks below run later and update this
            // holder's views.
            final MediumRecAdVH addVh = (MediumRecAdVH) holder;


            Log.i(TAG, "db adapter boolean:" + mSharedPref.getBoolean(SharedPref.getRemoveAddsKey(), false));
            // With ads removed, both the card and the banner are GONE, so the row takes no space;
            // a recycled ad holder is hidden again on every bind.
            if (mSharedPref.getBoolean(SharedPref.getRemoveAddsKey(), false)) {
                addVh.getmCardView().setVisibility(View.GONE);
                addVh.getmAdView().setVisibility(View.GONE);

            } else {

                // A fresh request is built and loaded on every bind, so scrolling an ad row back
                // into view starts a new load.
                final AdRequest adRequest = new AdRequest.Builder().addTestDevice(mContext.getString(R.string.test_device_id)).build();

                addVh.getmAdView().loadAd(adRequest);

                addVh.getmAdView().setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        // The card and banner become visible only once AdMob delivers an ad.
                        addVh.getmCardView().setVisibility(View.VISIBLE);
                        addVh.getmAdView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // INVISIBLE keeps the banner's space in the layout while a Facebook ad is
                        // loaded into the same row as the fallback.
                        addVh.getmAdView().setVisibility(View.INVISIBLE);

                        addVh.getmFbMediumAd().loadAd();
                        addVh.getmFbMediumAd().setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A Facebook error hides the whole Facebook container, which
                                // leaves the row with no visible ad.
                                addVh.getmMediumFbContainer().setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                addVh.getmFbMediumAd().setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    }
                });

            }


        }


    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark ad positions, so the list may hold nulls, and the History binding path
        // is only reached for non-null entries.
        if (mHistoryList.get(position) == null) {
            return SHOW_ADD;
        } else {
            return CONTENT_TYPE;
        }

    }

    /**
     * Hides the source text, so only the destination line of the card stays visible.
     */
    private void updateAsSpeechToSpeech(DbViewHolder holder) {
        holder.getmSrcTv().setVisibility(View.GONE);

    }

    /**
     * Hides the destination text, so only the source line of the card stays visible.
     */
    private void updateAsTextToSpeech(DbViewHolder holder) {
        holder.getmDesTv().setVisibility(View.GONE);
    }

    /**
     * Hides the source text, the same change that updateAsSpeechToSpeech makes.
     */
    private void updateAsSpeechToText(DbViewHolder holder) {
        holder.getmSrcTv().setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Ad slots are counted too, because they are null entries in the same list.
        return mHistoryList.size();
    }
}
