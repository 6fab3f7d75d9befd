/*
 * Holds the card, title and message views of one package plan row, each found once by id in the
 * constructor so an adapter can rebind the row without new lookups. The getters return those same
 * view references, so callers set text and click listeners straight on the row; PlansTest clicks
 * package_cv through this card.
 */
package com.garmedor.camera.voice.translate.holder;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.R;

/**
 * One package plan row (package_plan_card_item).
 */
public class PackageHolder extends RecyclerView.ViewHolder {

    private CardView mPackageCv;
    private TextView mPackagePlanTitleTv;
    private TextView mPackagePlanMsgTv;

    /**
     * The casts are unchecked: an id absent from the layout leaves its field null, and a view of
     * another type throws ClassCastException here.
     */
    public PackageHolder(View itemView) {
        super(itemView);
        mPackageCv = (CardView) itemView.findViewById(R.id.package_cv);
        mPackagePlanTitleTv = (TextView) itemView.findViewById(R.id.package_plan_title_tv);
        mPackagePlanMsgTv = (TextView) itemView.findViewById(R.id.package_plan_msg_tv);
    }

    public CardView getmPackageCv() {
        return mPackageCv;
    }

    public TextView getmPackagePlanTitleTv() {
        return mPackagePlanTitleTv;
    }

    public TextView getmPackagePlanMsgTv() {
        return mPackagePlanMsgTv;
    }
}
