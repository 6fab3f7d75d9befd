/*
 * Holds one language or pair row: a card, source and destination names, two FlagView badges and a
 * purchase icon. All are looked up once in the constructor, and the getters return them unchanged.
 */
package com.garmedor.camera.voice.translate.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.R;

/**
 * Language or dictionary pair row of the sections (languages_card_item).
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    private CardView mCardView;
    private TextView mLanguageTv;
    private TextView mDesLanguageTv;
    /**
     * Badges coloured from a country code through FlagView.setCountryCode.
     */
    private FlagView mSourceFlagIv;
    private FlagView mDestinationFlagIv;
    private ImageView mDicPurchase;

    public ItemViewHolder(View itemView) {
        super(itemView);
        mCardView = (CardView) itemView.findViewById(R.id.language_cv);
        mLanguageTv = (TextView) itemView.findViewById(R.id.language_tv);
        mDesLanguageTv = (TextView) itemView.findViewById(R.id.des_language_tv);
        // In the layout these ids must be FlagView, or the casts throw ClassCastException; a
        // layout without these ids leaves them null instead.
        mSourceFlagIv = (FlagView) itemView.findViewById(R.id.source_flag_iv);
        mDestinationFlagIv = (FlagView) itemView.findViewById(R.id.destination_flag_iv);
        mDicPurchase = (ImageView) itemView.findViewById(R.id.dic_purchase_iv);
    }

    public CardView getmCardView() {
        return mCardView;
    }

    public TextView getmLanguageTv() {
        return mLanguageTv;
    }

    public TextView getmDesLanguageTv() {
        return mDesLanguageTv;
    }

    public FlagView getmSourceFlagIv() {
        return mSourceFlagIv;
    }

    public FlagView getmDestinationFlagIv() {
        return mDestinationFlagIv;
    }

    public ImageView getmDicPurchase() {
        return mDicPurchase;
    }
}
