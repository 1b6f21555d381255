/*
 * Binds recommended content items to a horizontal TV row: each cell shows the item's image and
 * title, draws a frame on its cover while focused, reports clicks through ItemClick and forwards
 * key events to a BaseRVAdapter.OnItemKeyListener. The list is held by reference, not copied, so
 * the owner can append to it and then notify the adapter of the inserted range.
 */
package com.bramerix.hsp4tv.activity.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.baselibrary.utils.ImageUtils;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.BaseRVAdapter;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.view.RectangleView;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.MyViewHolder> {

    private List<ContentEntity> list;

    private Context context;
    /**
     * Image request size in pixels from the w_480 and h_270 dimensions, read once in the
     * constructor.
     */
    private int width480,height270;

    public RecommendAdapter(List<ContentEntity> list, Context context) {
        this.list = list;
        this.context = context;
        width480 = context.getResources().getDimensionPixelSize(R.dimen.w_480);
        height270 = context.getResources().getDimensionPixelSize(R.dimen.h_270);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are not applied.
        return new MyViewHolder(View.inflate(context, R.layout.adapter_recommend, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ImageUtils.showImage(list.get(position).getContentImg(), holder.ivCover, width480, height270,
                R.mipmap.ic_default_poster);
        holder.tvMovieName.setText(list.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    // position is the one captured at bind time; the click does nothing until
                    // setItemClick has been called.
                    itemClick.onItemClick(list.get(position), position);
                }
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The cover frame follows focus, marking the selected cell for D-pad
                    // navigation.
                    holder.ivCover.isDrawFrame(true);
                } else {
                    holder.ivCover.isDrawFrame(false);
                }
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hands the key to the owner's listener with the bound position; see
                // notifyOnItemKey.
                return notifyOnItemKey(v, keyCode, event, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == list? 0 : list.size();
    }

    /**
     * Set by the owner; while null, clicks are ignored.
     */
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    interface ItemClick {
        void onItemClick(ContentEntity contentEntity, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemRoot;
        RectangleView ivCover;
        TextView tvMovieName;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = (LinearLayout) itemView.findViewById(R.id.itemRoot);
            this.ivCover = (RectangleView) itemView.findViewById(R.id.ivCover);
            tvMovieName = (TextView) itemView.findViewById(R.id.tvMovieName);
        }
    }

    public interface OnItemKeyListener {
        boolean onKey(android.view.View view, int keyCode, KeyEvent keyEvent, int position);
    }

    /**
     * The key listener type comes from BaseRVAdapter, not from the nested OnItemKeyListener above.
     */
    private BaseRVAdapter.OnItemKeyListener onItemKeyListener;


    public void setOnItemKeyListener(BaseRVAdapter.OnItemKeyListener onItemKeyListener) {
        this.onItemKeyListener = onItemKeyListener;
    }

    protected boolean notifyOnItemKey(android.view.View view, int keyCode, KeyEvent keyEvent, int position) {
        // Returns false when no listener is set, so the key is not consumed and default handling
        // runs; otherwise the listener's result decides.
        return onItemKeyListener != null && onItemKeyListener.onKey(view, keyCode, keyEvent, position);
    }
}
