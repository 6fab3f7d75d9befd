/*
 * Binds only the card and the name of a languages_card_item row for LanguagesAdapter and ignores
 * the other views in that layout.
 */
package com.garmedor.camera.voice.translate.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.R;

/**
 * Plain language row of LanguagesAdapter (languages_card_item).
 */
public class LanguagesHolder extends RecyclerView.ViewHolder {

    private CardView mCardView;
    private TextView mLanguageTv;

    /**
     * Uses the same ids as ItemViewHolder, so both can inflate the same layout.
     */
    public LanguagesHolder(View itemView) {
        super(itemView);
        mCardView = (CardView) itemView.findViewById(R.id.language_cv);
        mLanguageTv = (TextView) itemView.findViewById(R.id.language_tv);
    }

    public CardView getmCardView() {
        return mCardView;
    }

    public TextView getmLanguageTv() {
        return mLanguageTv;
    }
}
