/*
 * Binds a list of reminder records to item_remind_info rows, filling six text fields per row and
 * making the detail text tappable. Each bind stores the row's list index as the detail view's tag.
 * The adapter is its own click listener: it reads that tag back and forwards the view, PRACTISE
 * and the index to the registered OnItemClickListener. removeItem deletes from the shared list and
 * then notifies RecyclerView, so the rows that follow rebind with fresh indices.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.RemindInfoBean;

import java.util.List;

/*
 *描述 催办信发适配器
 */
public class RemindInfoAdapter extends
        RecyclerView.Adapter<RemindInfoAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * The same list object the caller passed in, not a copy. removeItem changes it in place, so
     * the caller sees the removal too.
     */
    List<RemindInfoBean.DataBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public RemindInfoAdapter(List<RemindInfoBean.DataBean> list) {
        super();
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_remind_info, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The list must hold an entry at every index below getItemCount, which holds here because
        // the count is read from the same list.
        RemindInfoBean.DataBean bean = mList.get(position);
        holder.remindType.setText(bean.getRemindTypeText());
        holder.content.setText(bean.getContent());
        holder.remindTime.setText(bean.getCrtTime());
        holder.status.setText(bean.getStatusText());

        // getFirstSeeTime is cast to String, so a non-null value must be a String. A null value
        // clears the field, so a recycled row does not keep the previous record's time.
        if (bean.getFirstSeeTime() != null) {
            holder.firstSeeTime.setText((String) bean.getFirstSeeTime());
        } else {
            holder.firstSeeTime.setText("");
        }

        holder.firstSeeUser.setText(bean.getFirstSeeUserName());

        // The tag holds the index at bind time, and onClick reads it back. It is reset whenever
        // this row is rebound.
        holder.detail.setTag(position);
        holder.detail.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this call throws.
        return mList.size();
    }

    @Override
    public void onClick(View view) {
            // Only the detail view is registered with this listener, and it always carries an
            // Integer tag from onBindViewHolder. Taps are dropped while no OnItemClickListener is
            // set.
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                switch (view.getId()) {
                    case R.id.tv_detail_item:
                        mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                        break;
                }
            }
    }

    /**
     * 删除数据
     *
     * @param position
     */
    public void removeItem(int position) {
        // The index must lie within the list. Otherwise List.remove throws before either notify
        // call runs.
        mList.remove(position);
        notifyItemRemoved(position);
        // After the removal, every later row sits one index lower. Marking them changed makes them
        // rebind, so their detail tags match the new indices. Example: removing index 1 of 4
        // leaves 3 items and rebinds from index 1 on.
        notifyItemRangeChanged(position, getItemCount());
    }


    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView remindType;
        TextView content;
        TextView remindTime;
        TextView status;
        TextView firstSeeTime;
        TextView firstSeeUser;
        TextView detail;

        public ViewHolder(View itemView) {
            super(itemView);

            remindType = itemView.findViewById(R.id.tv_remind_type_item);
            content = itemView.findViewById(R.id.tv_content_item);
            remindTime = itemView.findViewById(R.id.tv_remind_time_item);
            status = itemView.findViewById(R.id.tv_status_item);
            firstSeeTime = itemView.findViewById(R.id.tv_first_see_time_item);
            firstSeeUser = itemView.findViewById(R.id.tv_first_see_user_item);
            detail = itemView.findViewById(R.id.tv_detail_item);
        }
    }

}
