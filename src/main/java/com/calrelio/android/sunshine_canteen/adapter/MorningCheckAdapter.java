/*
 * Shows morning-check records (MorningCheckBean.DataBean) with canteen name, number of checks,
 * checker and check time, each row ending in change, delete, detail and copy buttons. The buttons
 * are tagged with their row index and share the adapter as click handler, which passes the view
 * and index on to the OnItemClickListener. removeItem keeps the list and the display aligned when
 * a row is dropped. The list is kept by reference and must not be null.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.MorningCheckBean;

import java.util.List;

public class MorningCheckAdapter extends RecyclerView.Adapter<MorningCheckAdapter.ViewHolder> implements View.OnClickListener{
    List<MorningCheckBean.DataBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public MorningCheckAdapter(List<MorningCheckBean.DataBean> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_morning_check, parent, false);
        return new ViewHolder(view);
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        MorningCheckBean.DataBean bean = mList.get(position);
        holder.canteenName.setText(bean.getOcName());
        // Concatenating with an empty string turns the count into text; passing an int straight to
        // setText would be treated as a resource id.
        holder.checkCnt.setText(bean.getMorningCheckNums()+"");
        holder.checker.setText(bean.getCheckerName());
        holder.checkTime.setText(bean.getCheckTime());

        // Tags are reset on every bind so a reused holder reports the row it shows now.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.detail.setTag(position);
        holder.copy.setTag(position);

        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        holder.detail.setOnClickListener(this);
        holder.copy.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        int currentPos = (int) (view.getTag());
        if (mOnItemClickListener != null) {
            // The four ids share one callback with PRACTISE, so the receiver tells them apart by
            // view.getId(); with no listener set the tap is dropped.
            switch (view.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_detail_item:
                case R.id.tv_del_item:
                case R.id.tv_copy_item:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, currentPos);
                    break;
            }
        }
    }

    /**
     * After removing the entry, notifyItemRangeChanged rebinds the rows from position to the end
     * so their tags shift down. Example: removing index 0 of 3 leaves 2 rows, and both rebind and
     * now carry tags 0 and 1.
     */
    public void removeItem(int position) {
        mList.remove(position);
        //删除动画
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnItemClickListener{
        void onItemClick(View v, MorningCheckAdapter.ViewName viewName , int pos);
    }

    public enum  ViewName {
        ITEM, PRACTISE
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView canteenName, checkCnt, checker, checkTime;
        TextView change, del, detail, copy;
        public ViewHolder( View itemView) {
            super(itemView);
            canteenName = (TextView) itemView.findViewById(R.id.tv_canteen_name_item);
            checkCnt = (TextView) itemView.findViewById(R.id.tv_check_cnt_item);
            checker = (TextView) itemView.findViewById(R.id.tv_checker_item);
            checkTime = (TextView) itemView.findViewById(R.id.tv_check_time_item);

            change = (TextView) itemView.findViewById(R.id.tv_change_item);
            del = (TextView) itemView.findViewById(R.id.tv_del_item);
            detail = (TextView) itemView.findViewById(R.id.tv_detail_item);
            copy = (TextView) itemView.findViewById(R.id.tv_copy_item);

        }
    }
}
