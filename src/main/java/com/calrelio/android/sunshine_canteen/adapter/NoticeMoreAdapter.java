/*
 * Binds NoticeMoreBean.DataBean items into the same row layout as the home notice list, filling
 * both the title and the update time, and passes row taps to an optional listener. The list is
 * kept by reference and may be null, in which case the adapter shows no rows.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.NoticeMoreBean;

import java.util.List;

public class NoticeMoreAdapter extends RecyclerView.Adapter<NoticeMoreAdapter.ViewHolder> {
    /**
     * Null until setOnItemClickListener runs; the null check in onBindViewHolder makes taps do
     * nothing until then.
     */
    private OnItemClickListener onItemClickListener = null;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView noticeTitle;
        /**
         * Only this adapter fills the time view of item_notice_home.
         */
        TextView time;
        public ViewHolder(View view) {
            super(view);
            noticeTitle = view.findViewById(R.id.title_item_notice_home);
            time = view.findViewById(R.id.time_item_notice_home);
        }
    }
    /**
     * May be null; getItemCount turns that into zero rows, so get is never reached.
     */
    private List<NoticeMoreBean.DataBean> mNoticeList;

    public NoticeMoreAdapter(List<NoticeMoreBean.DataBean> noticeLists) {
        mNoticeList = noticeLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_home, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoticeMoreBean.DataBean dataBean = mNoticeList.get(position);
        holder.noticeTitle.setText(dataBean.getTitle());
        // The update time is shown exactly as the bean returns it, with no formatting.
        holder.time.setText(dataBean.getUpdTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {//绑定监听器
            //建立回调机制
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The bean is the one captured when the row was bound, not looked up again at
                    // tap time.
                    onItemClickListener.onItemClick(v, dataBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, a null list gives 0 and an empty list gives 0, and in both cases no row is
        // bound.
        return mNoticeList == null ? 0 : mNoticeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, NoticeMoreBean.DataBean dataBean, int position);
    }
}
