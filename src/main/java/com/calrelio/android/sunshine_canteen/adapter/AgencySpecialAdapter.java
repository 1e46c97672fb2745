/*
 * Shows agency activity records from the list passed to the constructor as rows of
 * item_agency_special, each with name, canteen, time, budget, head count, status and creation
 * time. Every row has change, delete and detail views that carry the row position in their tag and
 * share this adapter as click listener. onClick reads the tag back and passes the view and
 * position to the listener set through setmOnItemClickListener; clicks are dropped while no
 * listener is set. removeItem deletes an entry and notifies the list so the remaining rows are
 * rebound.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.AgencySpecialBean;

import java.util.List;

public class AgencySpecialAdapter extends RecyclerView.Adapter<AgencySpecialAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Holds the caller's list by reference, so removeItem also removes the entry from the caller's
     * list.
     */
    List<AgencySpecialBean.DataBean> mList;

    public AgencySpecialAdapter(List<AgencySpecialBean.DataBean> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_agency_special, viewGroup, false);
        return new ViewHolder(v);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos) {
        AgencySpecialBean.DataBean bean = mList.get(pos);
        viewHolder.activityName.setText(bean.getAgencyActivityName());//活动名称
        viewHolder.canteenName.setText(bean.getOcName());//食堂名称
        viewHolder.expTime.setText(bean.getAgencyActivityTime());//活动时间
        // Adding an empty string turns the numeric value into text, so setText shows it as a
        // string.
        viewHolder.money.setText(bean.getTotalAmount() + "");//预算
        viewHolder.numPeople.setText(bean.getDinerCnt() + "");//人数
        viewHolder.status.setText(bean.getStatusName());//状态
        viewHolder.crtTime.setText(bean.getCrtTime());//创建时间
        //修改、删除、详情绑定
        viewHolder.change.setTag(pos);
        viewHolder.del.setTag(pos);
        viewHolder.detail.setTag(pos);
        //修改、删除、详情绑定点击事件
        viewHolder.change.setOnClickListener(this);
        viewHolder.del.setOnClickListener(this);
        viewHolder.detail.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        // The cast holds because all three clickable views get an Integer tag in onBindViewHolder
        // before their listener is attached.
        int pos = (int) view.getTag();
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                    // All three actions report PRACTISE, so the listener has to check view.getId()
                    // to tell change, delete and detail apart.
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, pos);
                    break;
            }
        }
    }

    /**
     * Only PRACTISE is ever passed by this adapter.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView activityName;
        TextView canteenName;
        TextView expTime;
        TextView money;
        TextView numPeople;
        TextView status;
        TextView crtTime;
        TextView change, del, detail;

        public ViewHolder(View view) {
            super(view);
            activityName = (TextView) view.findViewById(R.id.tv_name_activity_item);
            canteenName = (TextView) view.findViewById(R.id.tv_name_canteen_item);
            expTime = (TextView) view.findViewById(R.id.tv_time_exp_item);
            money = (TextView) view.findViewById(R.id.tv_money_item);
            numPeople = (TextView) view.findViewById(R.id.tv_num_people_item);
            status = (TextView) view.findViewById(R.id.tv_status_item);
            crtTime = (TextView) view.findViewById(R.id.tv_crt_time_item);
            change = (TextView) view.findViewById(R.id.tv_change_item);
            del = (TextView) view.findViewById(R.id.tv_del_item);
            detail = (TextView) view.findViewById(R.id.tv_detail_item);
        }
    }

    /**
     * notifyItemRangeChanged rebinds the rows after the removed one so their tags shift down; for
     * example, after removing position 2 of 5, the row that was at 3 is rebound with tag 2.
     * Without that rebind, a later click would report a stale position and act on the wrong entry.
     */
    public void removeItem(int pos) {
        mList.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }
}
