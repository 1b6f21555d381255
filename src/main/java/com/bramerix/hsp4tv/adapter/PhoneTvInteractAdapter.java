/*
 * Shows content entries as fixed-size tiles with a picture, a title and a program name in 《》
 * brackets, and sends tile clicks through CommonAdapter's click listener with the bound position.
 * A focus frame image is hidden on every bind and shown only while the tile has focus.
 */
package com.bramerix.hsp4tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.bean.ContentEntity;

import java.util.List;

/**
 * 手机电视互动的adapter
 */
public class PhoneTvInteractAdapter extends CommonAdapter<PhoneTvInteractAdapter.PhoneTvInteractViewHolder> {
    private Context context;
    /**
     * Held by reference; getContentEntityList returns this same list, and getItemCount reports
     * zero while it is null.
     */
    private List<ContentEntity> contentEntityList;
    private int w467;
    private int h263;

    public PhoneTvInteractAdapter(Context context,List<ContentEntity> contentEntityList){
        this.context = context;
        this.contentEntityList = contentEntityList;
        w467 = context.getResources().getDimensionPixelSize(R.dimen.w_467);
        h263 = context.getResources().getDimensionPixelSize(R.dimen.h_263);
    }

    @NonNull
    @Override
    public PhoneTvInteractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_phone_tv_interact, null);
        // View.inflate with a null root leaves the inflated view without RecyclerView layout
        // params, so the tile size is set here from the w_467 and h_263 dimensions, the same sizes
        // given to the image loader.
        RecyclerView.LayoutParams imgPara = new RecyclerView.LayoutParams(w467, h263);
        view.setLayoutParams(imgPara);
        return new PhoneTvInteractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhoneTvInteractViewHolder holder, final int position) {
        ContentEntity contentEntity = contentEntityList.get(position);
        // A null entry skips binding entirely, so the holder keeps the text, picture and listeners
        // of its previous entry.
        if(contentEntity != null){
            // Reset on bind because a recycled view may have been focused when it left the screen;
            // focus changes after this are handled by the listener set below.
            holder.ivFocusFrame.setVisibility(View.GONE);
            holder.tvTitle.setText(contentEntity.getTitle());
            ImageUtils.showImage(contentEntity.getContentImg(), holder.ivPic,w467,h263, R.mipmap.ic_panel_default_video);
            // An empty program name clears tvMovie, so a recycled holder drops the previous name.
            if(!TextUtils.isEmpty(contentEntity.getProgramName())) {
                holder.tvMovie.setText("《" + contentEntity.getProgramName() + "》");
            } else {
                holder.tvMovie.setText("");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this tile was bound; the listener is
                    // replaced on each rebind.
                    notifyOnItemClick(v,position);
                }
            });

            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        holder.ivFocusFrame.setVisibility(View.VISIBLE);
                    }else{
                        holder.ivFocusFrame.setVisibility(View.GONE);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return contentEntityList == null ? 0 : contentEntityList.size();
    }

    public class PhoneTvInteractViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvMovie;
        ImageView ivPic;
        ImageView ivFocusFrame;
        public PhoneTvInteractViewHolder(View itemView){
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvMovie = (TextView) itemView.findViewById(R.id.tvMovie);
            ivPic = (ImageView) itemView.findViewById(R.id.ivPic);
            ivFocusFrame = (ImageView) itemView.findViewById(R.id.ivFocusFrame);
        }
    }

    public List<ContentEntity> getContentEntityList() {
        return contentEntityList;
    }
}
