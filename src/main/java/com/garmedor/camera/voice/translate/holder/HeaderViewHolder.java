/*
 * Holds the views of a section header row: the title and the unlock-all icon with its container,
 * found once and returned for the binding code to set per section.
 */
package com.garmedor.camera.voice.translate.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.R;

/**
 * Section header (section_header) with the optional unlock-all control.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mHeaderTv;
    private ImageView mUnlockALlDicIv;
    private LinearLayout mUnlockContainer;

    /**
     * Views are looked up only here; if the layout lacks an id, findViewById returns null and so
     * does that getter.
     */
    public HeaderViewHolder(View itemView) {
        super(itemView);
        mHeaderTv = (TextView) itemView.findViewById(R.id.header_tv);
        mUnlockALlDicIv = (ImageView) itemView.findViewById(R.id.unlock_all_dic_iv);
        mUnlockContainer = (LinearLayout) itemView.findViewById(R.id.unlock_container);
    }

    public TextView getmHeaderTv() {
        return mHeaderTv;
    }

    public ImageView getmUnlockALlDicIv() {
        return mUnlockALlDicIv;
    }

    public LinearLayout getmUnlockContainer() {
        return mUnlockContainer;
    }
}
