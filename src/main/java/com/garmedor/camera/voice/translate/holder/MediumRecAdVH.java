/*
 * Holds one medium rectangle ad row. The AdMob view comes from the layout, and a Facebook AdView
 * is built in the constructor with the fb_medium_id string and a 250 dp tall size, then added to
 * medium_fb_ad. Nothing here loads or destroys either ad.
 */
package com.garmedor.camera.voice.translate.holder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.garmedor.camera.voice.translate.R;
import com.google.android.gms.ads.AdView;

/**
 * Medium rectangle ad row (medium_rectang_add): an AdMob view plus a Facebook ad created here and
 * added to its container as the fallback.
 */
public class MediumRecAdVH extends RecyclerView.ViewHolder {

    private CardView mCardView;
    private AdView mAdView;
    private LinearLayout mMediumFbContainer;
    private com.facebook.ads.AdView mFbMediumAd;

    public MediumRecAdVH(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        mCardView = (CardView) itemView.findViewById(R.id.adview_card_item);
        mAdView = (AdView) itemView.findViewById(R.id.adView);
        mMediumFbContainer = (LinearLayout) itemView.findViewById(R.id.medium_fb_ad);
        // The Facebook view is created per holder, not per bind, so a recycled holder keeps the
        // view already added to its container.
        mFbMediumAd = new com.facebook.ads.AdView(context, context.getString(R.string.fb_medium_id), AdSize.RECTANGLE_HEIGHT_250);
        mMediumFbContainer.addView(mFbMediumAd);
    }

    public CardView getmCardView() {
        return mCardView;
    }

    public AdView getmAdView() {
        return mAdView;
    }

    public LinearLayout getmMediumFbContainer() {
        return mMediumFbContainer;
    }

    public com.facebook.ads.AdView getmFbMediumAd() {
        return mFbMediumAd;
    }
}
