/*
 * Lists content entries as rows showing a title, a program name in 《》 brackets, a category and a
 * duration, and tracks one selected row. Selection is kept twice: in each entity's isSelect flag,
 * which onBindViewHolder reads to style recycled rows, and in selectPos, which setClickPosition
 * uses to restyle the old and new on-screen rows directly. setRecyclerView must be called before
 * setClickPosition or requestFocusByPosition, because both use the stored list and layout manager.
 * Clicks report the holder's current adapter position, while key events report the position
 * captured at bind time.
 */
package com.bramerix.hsp4tv.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.baselibrary.utils.DateUtils;
import com.bramerix.hsp4tv.R;
import com.bramerix.hsp4tv.base.BaseRVAdapter;
import com.bramerix.hsp4tv.bean.ContentEntity;
import com.bramerix.hsp4tv.giftext.GifTextView;

import java.util.List;

public class HomePageViewAdapter extends RecyclerView.Adapter<HomePageViewAdapter.MyViewHolder> {

    private Context context;
    private List<ContentEntity> list;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the selected entry, or -1 when none; setClickPosition uses -1 to skip unselecting
     * an old row.
     */
    private int selectPos = -1;
    private int color_cc1042;
    private int color_f1f1f1;
    private BaseRVAdapter.OnItemKeyListener onItemKeyListener;

    public HomePageViewAdapter(Context context, List<ContentEntity> list) {
        this.context = context;
        this.list = list;
        color_cc1042 = context.getResources().getColor(R.color.color_cc1042);
        color_f1f1f1 = context.getResources().getColor(R.color.color_f1f1f1);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(context, R.layout.adapter_home_page_view, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        if (list != null && list.size() > 0) {
            ContentEntity contentEntity = list.get(position);
            // A null entry is skipped, so the holder keeps whatever an earlier bind left in it.
            if (contentEntity != null) {
                // An empty title clears tvDesc, so a recycled row drops the previous entry's text.
                if (!TextUtils.isEmpty(contentEntity.getTitle())) {
                    holder.tvDesc.setText(contentEntity.getTitle());
                } else {
                    holder.tvDesc.setText("");
                }

                if (!TextUtils.isEmpty(contentEntity.getProgramName())) {
                    holder.tvFilmName.setVisibility(View.VISIBLE);
                    holder.tvFilmName.setText("《" + contentEntity.getProgramName() + "》");
                } else {
                    holder.tvFilmName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(contentEntity.getClassifyName())) {
                    holder.tvCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCategory.setVisibility(View.GONE);
                }
                // Set even when empty, so a hidden category view never keeps a previous entry's
                // text.
                holder.tvCategory.setText(contentEntity.getClassifyName());
                // Both branches rewrite the duration text, so a recycled row always shows this
                // entry's duration whichever style it gets.
                if (list.get(position).isSelect()) {
                    itemSelected(holder, contentEntity.getVideoTime());
                }else {
                    itemUnSelected(holder, contentEntity.getVideoTime());
                }
                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                        return notifyOnItemKey(view, keyCode, keyEvent, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 点击设置pos
     * @param pos
     */
    public void setClickPosition(int pos) {
        // Child views are indexed from the first visible item, so an adapter position maps to
        // child index position minus this value; for example with selectPos 3, pos 5 and first
        // visible 2, the old row is child 1 and the new row is child 3.
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (selectPos != -1) {
            list.get(selectPos).setSelect(false);
            // When the old row is off screen no child view is found here and only its isSelect
            // flag is cleared, which the next bind of that row will honor.
            View selectView = linearLayoutManager.getChildAt(selectPos - firstVisibleItemPosition);
            if (selectView!=null) {
                MyViewHolder myViewHolder = (MyViewHolder) recyclerView.getChildViewHolder(selectView);
                if (myViewHolder!=null) {
                    itemUnSelected(myViewHolder, list.get(selectPos).getVideoTime());
                }
            }
        }
        list.get(pos).setSelect(true);
        View view = linearLayoutManager.getChildAt(pos - firstVisibleItemPosition);
        if (view!=null) {
            MyViewHolder selectedHolder = (MyViewHolder) recyclerView.getChildViewHolder(view);
            if (selectedHolder!=null) {
                itemSelected(selectedHolder, list.get(pos).getVideoTime());
            }
        }
        selectPos = pos;
    }

    public void setRecyclerView(RecyclerView recyclerView, LinearLayoutManager recyclerLayoutManagers) {
        this.recyclerView = recyclerView;
        this.linearLayoutManager = recyclerLayoutManagers;

    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDesc;
        private GifTextView tvDuration;
        private TextView tvCategory;
        private TextView tvFilmName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvDuration = (GifTextView) itemView.findViewById(R.id.tvDuration);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
            tvFilmName = (TextView) itemView.findViewById(R.id.tvFilmName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time, so it reflects moves since the
                        // bind; RecyclerView returns NO_POSITION (-1) when the holder has no
                        // current position.
                        int position = getAdapterPosition();
                        onItemClickListener.onClick(position);

                    }
                }
            });
        }
    }

    private void setSelectGifText(TextView textView, String text) {
        GifTextView gifTextView = (GifTextView) textView;
        // The cast holds because itemSelected and itemUnSelected only pass tvDuration, which is a
        // GifTextView; the duration text gets the suffix appended before it is handed to
        // setGifText.
        gifTextView.setGifText(text + " [音频]");
    }

    private void setUnSelectGifText(TextView textView, String text) {
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(R.color.color_fafafa));
    }

    /**
     * The interface comes from BaseRVAdapter; only its onKey method taking view, key code, event
     * and position is used here.
     */
    public void setOnItemKeyListener(BaseRVAdapter.OnItemKeyListener onItemKeyListener) {
        this.onItemKeyListener = onItemKeyListener;
    }

    protected boolean notifyOnItemKey(View view, int keyCode, KeyEvent keyEvent, int postion) {
        return onItemKeyListener != null && onItemKeyListener.onKey(view, keyCode, keyEvent, postion);
    }

    public void requestFocusByPosition(int position) {
        // Scrolls to the first item and then asks the list for focus.
        recyclerView.scrollToPosition(0);
        recyclerView.requestFocus();
    }

    public void resetSelectPos() {
        // Clears only the index; entities keep their isSelect flags, so the next setClickPosition
        // will not unset the row selected before.
        selectPos = -1;
    }

    private void itemSelected(MyViewHolder holder, int videoTime) {
        // tvDesc's selected state marks a row already styled as selected, so the style switch runs
        // only on a change, while the duration text below is refreshed on every call.
        if (!holder.tvDesc.isSelected()) {
            holder.tvDesc.setSelected(true);
            holder.tvCategory.setSelected(true);
            holder.tvDuration.setTextColor(color_cc1042);
            holder.tvFilmName.setSelected(true);
        }
        // videoTime is multiplied by 1000 before formatting, so a value of 90 is passed as 90000.
        setSelectGifText(holder.tvDuration, DateUtils.formatDuringToMinute(videoTime * 1000));
    }

    private void itemUnSelected(MyViewHolder holder, int videoTime) {
        if (holder.tvDesc.isSelected()) {
            holder.tvDesc.setSelected(false);
            holder.tvFilmName.setSelected(false);
            holder.tvCategory.setSelected(false);
            holder.tvDuration.setTextColor(color_f1f1f1);
        }
        setUnSelectGifText(holder.tvDuration, DateUtils.formatDuringToMinute(videoTime * 1000));
    }
}
