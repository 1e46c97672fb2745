/*
 * Lists unqualified-food records in a RecyclerView with the item_unqualified_food layout, one row
 * per DataBean from the list passed in. onBindViewHolder copies nine text fields of the bean into
 * the row and tags four action buttons with the row position. The adapter is the buttons' click
 * listener. onClick turns each tap into a call on the listener set through
 * setmOnItemClickListener, passing the tapped view and the tagged position. removeItem deletes
 * from the shared list and refreshes the rows that moved.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.UnqualifiedFoodBean;

import java.util.List;

public class UnqualifiedFoodAdapter extends RecyclerView.Adapter<UnqualifiedFoodAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * getItemCount calls size() with no null check, so the constructor's list must not be null. It
     * is kept by reference, so removeItem also changes the caller's list.
     */
    List<UnqualifiedFoodBean.DataBean> mList;
    /**
     * Null until setmOnItemClickListener is called, and taps are dropped in onClick until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public UnqualifiedFoodAdapter(List<UnqualifiedFoodBean.DataBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public UnqualifiedFoodAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unqualified_food, parent, false);
        UnqualifiedFoodAdapter.ViewHolder viewHolder = new UnqualifiedFoodAdapter.ViewHolder(view);
        return viewHolder;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UnqualifiedFoodBean.DataBean bean = mList.get(position);
        holder.canteenName.setText(bean.getOcName());
        holder.handleTime.setText(bean.getHandleTime());
        holder.name.setText(bean.getName());
        holder.unit.setText(bean.getAmountUnitText());
        holder.unqualifiedReason.setText(bean.getUnqualifiedReason());
        holder.handleRecord.setText(bean.getHandleRecord());
        holder.litigant.setText(bean.getLitigant());
        holder.auditor.setText(bean.getAuditorName());
        holder.crtTime.setText(bean.getCrtTime());

        // Tags and listeners are reset on each bind, because holders are reused for other
        // positions as the list scrolls.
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
    public void onClick(View v) {
        // The cast unboxes the Integer stored in onBindViewHolder. Every view that gets this
        // listener has its tag set there first.
        int position = (int) v.getTag();//把当前的位置的tag传过来
        if (null != mOnItemClickListener) {//点击事件的传递
            switch (v.getId()) {
                // All four ids report PRACTISE, so the listener must use view.getId() to know
                // which button was tapped.
                case R.id.tv_del_item:
                case R.id.tv_change_item:
                case R.id.tv_detail_item:
                case R.id.tv_copy_item:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }

        }
    }

    //删除
    public void removeItem(int position) {
        mList.remove(position);    //删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方
        // Removing the last of 3 items, index 2, leaves no rows after it to shift. Removing index
        // 0 instead makes the two remaining rows rebind with tags 0 and 1.
        notifyItemRangeChanged(position, getItemCount()); //刷新被删除数据，以及其后面的数据
    }


    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, UnqualifiedFoodAdapter.ViewName viewName, int position);
    }

    /**
     * Static, so a holder keeps no reference to the adapter instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {//缓存
        TextView canteenName;
        TextView handleTime;
        TextView name;
        TextView unit;
        TextView unqualifiedReason;
        TextView handleRecord;
        TextView litigant;
        TextView auditor;
        TextView crtTime;
        TextView change;
        TextView del;
        TextView detail;
        TextView copy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_item);
            handleTime = itemView.findViewById(R.id.tv_handle_time_item);
            name = itemView.findViewById(R.id.tv_name_item);
            unit = itemView.findViewById(R.id.tv_unit_item);
            unqualifiedReason = itemView.findViewById(R.id.tv_unqualified_reason_item);
            handleRecord = itemView.findViewById(R.id.tv_handle_record_item);
            litigant = itemView.findViewById(R.id.tv_litigant_item);
            auditor = itemView.findViewById(R.id.tv_auditor_item);
            crtTime = itemView.findViewById(R.id.tv_crt_time_item);
            change = itemView.findViewById(R.id.tv_change_item);
            del = itemView.findViewById(R.id.tv_del_item);
            detail = itemView.findViewById(R.id.tv_detail_item);
            copy = itemView.findViewById(R.id.tv_copy_item);
        }
    }
}
