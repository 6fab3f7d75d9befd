/*
 * Caches the card, icon, button background and title of one main-screen tile; the constructor does
 * all the lookups and the getters return the views for binding.
 */
package com.garmedor.camera.voice.translate.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.R;

/**
 * One feature tile of the main screen (main_card_item).
 */
public class MainScreenVH extends RecyclerView.ViewHolder {

    private CardView mCardView;
    private ImageView mIconIv;
    private ImageView mButtonBgIv;
    private TextView mTitleTv;

    public MainScreenVH(View itemView) {
        super(itemView);
        // The casts assume main_card_item declares these ids with these view types; a wrong type
        // throws ClassCastException here, and a missing id leaves a null.
        mCardView = (CardView) itemView.findViewById(R.id.main_cv);
        mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
        mButtonBgIv = (ImageView) itemView.findViewById(R.id.button_bg_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
    }

    public CardView getmCardView() {
        return mCardView;
    }

    public ImageView getmIconIv() {
        return mIconIv;
    }

    public ImageView getmButtonBgIv() {
        return mButtonBgIv;
    }

    public TextView getmTitleTv() {
        return mTitleTv;
    }
}
