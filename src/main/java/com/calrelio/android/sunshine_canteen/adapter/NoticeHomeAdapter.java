/*
 * Shows each notice from a list of SnRecentlyBean.DatasBean as one row that holds only its title,
 * and passes row taps to an optional listener. The adapter keeps the caller's list by reference,
 * so the caller changes that list and then notifies the adapter. getItemCount reads the size
 * directly, so the list must not be null.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.SnRecentlyBean;

import java.util.List;

public class NoticeHomeAdapter extends RecyclerView.Adapter<NoticeHomeAdapter.ViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called; until then taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener = null;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView noticeTitle;
        public ViewHolder(View view) {
            super(view);
            noticeTitle = view.findViewById(R.id.title_item_notice_home);
        }
    }
    /**
     * The same list object the constructor received, not a copy.
     */
    private List<SnRecentlyBean.DatasBean> mNoticeList;

    public NoticeHomeAdapter(List<SnRecentlyBean.DatasBean> noticeLists) {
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
        // The bean and position are captured at bind time and handed unchanged to the click
        // callback.
        SnRecentlyBean.DatasBean dataBean = mNoticeList.get(position);
        holder.noticeTitle.setText(dataBean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {//绑定监听器
            //建立回调机制
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, dataBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, unlike NoticeMoreAdapter, which treats null as empty.
        return mNoticeList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives the tapped row view, the bean bound to that row and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SnRecentlyBean.DatasBean dataBean, int position);
    }
}
