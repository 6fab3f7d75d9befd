/*
 * Caches the card, icon and title of one market row, looked up once and returned by the getters.
 */
package com.garmedor.camera.voice.translate.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.R;

/**
 * One rate/like/share row (go_to_market).
 */
public class MarketVH extends RecyclerView.ViewHolder {

    private CardView mCardView;
    private ImageView mIv;
    private TextView mTitleTv;

    /**
     * The ids come from go_to_market with the market_ prefix; a missing id makes its getter return
     * null.
     */
    public MarketVH(View itemView) {
        super(itemView);
        mCardView = (CardView) itemView.findViewById(R.id.market_cv);
        mIv = (ImageView) itemView.findViewById(R.id.market_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.market_title_tv);
    }

    public CardView getmCardView() {
        return mCardView;
    }

    public ImageView getmIv() {
        return mIv;
    }

    public TextView getmTitleTv() {
        return mTitleTv;
    }
}
