/*
 * Shows DefaultModel entries as flat cards, each with an icon and a title, and passes taps by
 * position to the hosting Context through RVitemClickListener. Every row uses the same layout and
 * holder.
 */
package com.garmedor.camera.voice.translate.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.holder.MarketVH;
import com.garmedor.camera.voice.translate.listener.RVitemClickListener;
import com.garmedor.camera.voice.translate.model.DefaultModel;

import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketVH> {

    private List<DefaultModel> mModelList;
    private Context mContext;
    private RVitemClickListener rVitemClickListener;
    private String mTag;

    public MarketAdapter(List<DefaultModel> modelList, Context context) {
        mContext = context;
        mModelList = modelList;
        // The cast throws ClassCastException unless the Context implements RVitemClickListener.
        rVitemClickListener = (RVitemClickListener) mContext;

    }

    @NonNull
    @Override
    public MarketVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.go_to_market, parent, false);
        return new MarketVH(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MarketVH vh, final int position) {

        DefaultModel iconModel = mModelList.get(position);

        // Background colour, zero corner radius and text style are set on every bind, so a
        // recycled card never keeps a different look.
        vh.getmCardView().setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.base_color));

        vh.getmCardView().setRadius(0f);
        vh.getmIv().setImageResource(iconModel.getmIconId());
        vh.getmTitleTv().setText(iconModel.getmIconTitle());
        vh.getmTitleTv().setTextAppearance(mContext, R.style.font_for_rate_like_share);

        vh.getmCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is the index into mModelList at bind time.
                rVitemClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }
}
