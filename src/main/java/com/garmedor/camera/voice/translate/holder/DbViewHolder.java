/*
 * Caches the views of one saved-translation card, so an adapter can bind text and click handlers
 * without repeated lookups; the getters only return the views found in the constructor.
 */
package com.garmedor.camera.voice.translate.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.R;

/**
 * One saved translation row (db_card_item).
 */
public class DbViewHolder extends RecyclerView.ViewHolder {

    private CardView mDbcv;
    private TextView mSrcTv;
    private TextView mDesTv;
    private ImageView mSoundIv;
    private ImageView mDeleteItemIv;

    /**
     * Each lookup is cast to a fixed type, so the row layout must use those classes for these ids
     * or construction throws ClassCastException.
     */
    public DbViewHolder(View itemView) {
        super(itemView);
        mDbcv = (CardView) itemView.findViewById(R.id.db_cv);
        mSrcTv = (TextView) itemView.findViewById(R.id.src_tv);
        mDesTv = (TextView) itemView.findViewById(R.id.des_tv);
        mSoundIv = (ImageView) itemView.findViewById(R.id.sound_iv);
        mDeleteItemIv = (ImageView) itemView.findViewById(R.id.delete_item_iv);
    }

    public CardView getmDbcv() {
        return mDbcv;
    }

    public TextView getmSrcTv() {
        return mSrcTv;
    }

    public TextView getmDesTv() {
        return mDesTv;
    }

    public ImageView getmSoundIv() {
        return mSoundIv;
    }

    public ImageView getmDeleteItemIv() {
        return mDeleteItemIv;
    }
}
