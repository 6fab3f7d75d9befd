/*
 * Lists purchase packages as cards and always adds a single ad row after them. getItemCount
 * reports one more row than there are packages, and getItemViewType makes that last row the ad
 * slot, so content positions index mPacakgeList directly. Card taps pass the package title and its
 * position to the onItemClickListener given to the constructor. On each bind, ad rows read the
 * remove-ads flag from the app's named preferences. They then try an AdMob banner and fall back to
 * a Facebook medium ad when the banner fails.
 */
package com.garmedor.camera.voice.translate.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.holder.MediumRecAdVH;
import com.garmedor.camera.voice.translate.holder.PackageHolder;
import com.garmedor.camera.voice.translate.listener.onItemClickListener;
import com.garmedor.camera.voice.translate.model.PackageModel;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds only packages; the ad row has no entry here.
     */
    private List<PackageModel> mPacakgeList;
    private onItemClickListener onItemClickListener;
    private static final int CONTENT_TYPE = 0;
    private static final int SHOW_ADD = 1;
   private Context mContext;

    public PackageAdapter(List<PackageModel> pacakgeList, onItemClickListener onItemClickListener, Context context) {
       mContext = context;
        mPacakgeList = pacakgeList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case CONTENT_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_plan_card_item, parent, false);
                return new PackageHolder(view);
            }
            case SHOW_ADD: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medium_rectang_add, parent, false);
                return new MediumRecAdVH(view);
            }
        }
        // Any view type other than the two constants gives a null holder.
        return null;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType() == CONTENT_TYPE) {
            PackageHolder packageHolder = (PackageHolder) holder;

            // Here the position is always below the list size, because the ad row is the only
            // position past the list.
            packageHolder.getmPackagePlanTitleTv().setText(mPacakgeList.get(position).getmTitle());
            packageHolder.getmPackagePlanMsgTv().setText(mPacakgeList.get(position).getmMessage());
            packageHolder.getmPackageCv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The title is read from the list again at click time, using the position from
                    // bind time.
                    onItemClickListener.onItemClicked(mPacakgeList.get(position).getmTitle(),position);
                }
            });
        }else if (holder.getItemViewType() == SHOW_ADD) {

            final MediumRecAdVH addVh = (MediumRecAdVH) holder;

          // Reads the flag through the Context rather than from a passed-in SharedPreferences,
          // opening the file named by SharedPref.getMyPreference() in private mode.
          boolean  mIsAddsRemoved = mContext.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE).getBoolean(SharedPref.getRemoveAddsKey(),false);
            if (!mIsAddsRemoved) {



                final AdRequest adRequest = new AdRequest.Builder().addTestDevice(mContext.getString(R.string.test_device_id)).build();
                addVh.getmAdView().loadAd(adRequest);
                addVh.getmAdView().setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The card and banner are shown only once AdMob delivers an ad.
                        addVh.getmCardView().setVisibility(View.VISIBLE);
                        addVh.getmAdView().setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);

                        // INVISIBLE keeps the banner's space while the Facebook ad loads as the
                        // fallback.
                        addVh.getmAdView().setVisibility(View.INVISIBLE);
                        addVh.getmFbMediumAd().loadAd();
                        addVh.getmFbMediumAd().setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Only the Facebook ad view is hidden here, not its container.
                                addVh.getmFbMediumAd().setVisibility(View.INVISIBLE);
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

            } else {
                // With ads removed, the card and banner are GONE, so the last row takes no space.
                addVh.getmCardView().setVisibility(View.GONE);
                addVh.getmAdView().setVisibility(View.GONE);
            }

        }

    }

    /**
     * With three packages, getItemCount is 4 and only position 3 returns SHOW_ADD; with an empty
     * list, the ad is the only row.
     */
    @Override
    public int getItemViewType(int position) {
        // the last row is always the ad slot
        if (position + 1 == getItemCount()) {
            return SHOW_ADD;
        }
        else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the ad slot, so the count is never below 1.
        return mPacakgeList.size() + 1;
    }
}
