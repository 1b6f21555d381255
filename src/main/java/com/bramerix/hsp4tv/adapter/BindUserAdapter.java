/*
 * Shows bound users as rows with a nickname and a round avatar, and forwards each row's key, click
 * and long-click events, tagged with the bound position, to the notify helpers of the base
 * adapter. Focus on a row recolors its avatar border and nickname, and also records the latest
 * focus state in one flag that all rows share, readable through getIsHasFocus.
 */
package com.bramerix.hsp4tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.BaseRVAdapter;
import com.bramerix.hsp4tv.bean.BindUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BindUserAdapter extends BaseRVAdapter<BindUser>{
    private int px150;
    private int color_cc1042;
    private int color_f1f1f1;
    /**
     * Written by every holder's focus listener, so it holds the most recent focus event of
     * whichever row changed last, not the state of any one row.
     */
    private boolean isHasFocus = false;

    public BindUserAdapter(Context context, List<BindUser> data) {
        super(context, data);
        // Resolved once here and reused on each bind as both the width and the height passed to
        // the image loader.
        px150 = context.getResources().getDimensionPixelSize(R.dimen.w_150);
        color_cc1042 = context.getResources().getColor(R.color.color_cc1042);
        color_f1f1f1 = context.getResources().getColor(R.color.color_f1f1f1);
    }

    @Override
    public BindUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(viewGroup.getContext(), R.layout.adapter_bind_user, null);
        return new BindUserViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindUser bindUser = mData.get(position);
        BindUserViewHolder userViewHolder = (BindUserViewHolder) holder;
        userViewHolder.tvNickName.setText(bindUser.getData().getNickname());
        ImageUtils.showImage(bindUser.getData().getUserIcon(), userViewHolder.ivHead, px150, px150, R.mipmap.default_avtar);
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // The position is the one captured at bind time; the listener is replaced on each
                // rebind, so a recycled view reports its new position.
                return notifyOnItemKey(holder.itemView, keyCode, keyEvent, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                notifyOnItemLongClick(holder.itemView, position);
                // Returning true consumes the long press, so Android does not also deliver the
                // click listener below for the same press.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyOnItemClick(view, position);
            }
        });
    }

    public boolean getIsHasFocus() {
        return isHasFocus;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the user shown in it.
        return position;
    }

    public final class BindUserViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHead;
        TextView tvNickName;
        public BindUserViewHolder(View itemView) {
            super(itemView);
            ivHead = (CircleImageView) itemView.findViewById(R.id.ivHead);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);

            // Set once per holder in the constructor, so it survives recycling; it switches
            // between the highlight color when focused and the light color otherwise.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    isHasFocus = hasFocus;
                    if (hasFocus) {
                        ivHead.setBorderColor(color_cc1042);
                        tvNickName.setTextColor(color_cc1042);
                    } else {
                        ivHead.setBorderColor(color_f1f1f1);
                        tvNickName.setTextColor(color_f1f1f1);
                    }
                }
            });
        }
    }
}
