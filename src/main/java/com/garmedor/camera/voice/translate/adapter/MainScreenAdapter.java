/*
 * Builds the main menu of icon cards from DefaultModel entries, with positions 2, 5 and 8 turned
 * into ad slots. getItemViewType decides by position alone, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder either fills a card or loads a banner. Card taps go to the
 * Context, which must implement RVitemClickListener. Each ad bind reads the remove-ads flag from
 * the SharedPreferences passed in.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.holder.MainScreenVH;
import com.garmedor.camera.voice.translate.holder.MediumRecAdVH;
import com.garmedor.camera.voice.translate.listener.RVitemClickListener;
import com.garmedor.camera.voice.translate.model.DefaultModel;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.util.List;

public class MainScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MainScreenAdapter.class.getSimpleName();
    private static final int CONTENT_TYPE = 0;
    private static final int SHOW_ADD = 1;

    private List<DefaultModel> mModelList;
    private Context mContext;
    private RVitemClickListener rVitemClickListener;
    private String mTag;
    private SharedPreferences mSharedPref;

    public MainScreenAdapter(List<DefaultModel> modelList, Context context, SharedPreferences sharedPref) {
        mContext = context;
        mModelList = modelList;
        // The cast throws ClassCastException when the Context does not implement
        // RVitemClickListener.
        rVitemClickListener = (RVitemClickListener) mContext;

        mSharedPref = sharedPref;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case CONTENT_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_card_item, parent, false);
                return new MainScreenVH(view);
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
        Log.i(TAG, "size:" + mModelList.size() + ": position:" + position);
        Log.i(TAG, "view item type:" + holder.getItemViewType());
        if (holder.getItemViewType() == CONTENT_TYPE) {
            final MainScreenVH mMainVh = (MainScreenVH) holder;

            // Content rows read the model at the same index, so the model entries at 2, 5 and 8
            // are never shown; those rows bind as ads instead.
            DefaultModel iconModel = mModelList.get(position);

            mMainVh.getmIconIv().setImageResource(iconModel.getmIconId());
            mMainVh.getmButtonBgIv().setImageResource(iconModel.getmBackgoundImageId());
            mMainVh.getmTitleTv().setText(iconModel.getmIconTitle());
            mMainVh.getmCardView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the position of this bind, which is also the index into mModelList.
                    rVitemClickListener.onItemClick(position);

                }
            });

        } else if (holder.getItemViewType() == SHOW_ADD) {
            Log.i(TAG, "adds view hodler:1");
            final MediumRecAdVH addVh = (MediumRecAdVH) holder;

            // The flag is read fresh on each bind, so a purchase made during the session hides any
            // ad row bound afterwards.
            boolean mIsAddsRemoved = mSharedPref.getBoolean(SharedPref.getRemoveAddsKey(), false);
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

                        // A failed load hides the whole row here, and no fallback ad is tried.
                        addVh.getmCardView().setVisibility(View.GONE);
                        addVh.getmAdView().setVisibility(View.GONE);
                    }
                });

            } else {
                Log.i(TAG, "add is not load due to buy");
                addVh.getmAdView().setVisibility(View.GONE);
                addVh.getmCardView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad positions are fixed by index, not by model content. With 10 models, rows 2, 5 and 8
        // are ads and the other seven are icon cards; with only 2 models, no ad appears.
        if (position == 2 || position == 5 || position == 8) {
            return SHOW_ADD;
        }
        else {
            return CONTENT_TYPE;
        }

    }
}
