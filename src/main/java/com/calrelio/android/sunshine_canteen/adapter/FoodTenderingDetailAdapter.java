/*
 * Shows the food lines of a tendering record, one item_food_tendering_detail row per
 * FoodTendringDetailBean.DataBean. Each row has name, amount and unit, batch and origin, plus
 * change, delete and detail actions. The adapter is the click handler for those actions: it keeps
 * each row's position in the action views' tags and forwards taps to a single OnItemClickListener
 * with PRACTISE. removeItem edits the list and refreshes the rows after the deleted one.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.FoodTendringDetailBean;

import java.util.List;

public class FoodTenderingDetailAdapter extends RecyclerView.Adapter<FoodTenderingDetailAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Must be non-null, because getItemCount calls size() on it directly; removeItem changes this
     * same list in place.
     */
    List<FoodTendringDetailBean.DataBean> mList;
    Context mContext;


    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    public FoodTenderingDetailAdapter(List<FoodTendringDetailBean.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_tendering_detail, parent, false);
        return new ViewHolder(view);
    }

    private FoodTenderingDetailAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Lets callers read back the listener that onClick forwards to; null means taps are ignored.
     */
    public FoodTenderingDetailAdapter.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(FoodTenderingDetailAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FoodTenderingDetailAdapter.ViewName viewName, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FoodTendringDetailBean.DataBean dataBean = mList.get(position);
        holder.foodName.setText(dataBean.getFoodName());
        holder.numUnit.setText(dataBean.getAmountUnitText());
        holder.batch.setText(dataBean.getBatch());
        holder.place.setText(dataBean.getPlaceOfOrigin());

        // Tags hold the bound position and are rewritten on every bind, so a recycled view reports
        // the row it now shows.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.detail.setTag(position);
        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        holder.detail.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so holders hold no reference to the adapter; each holder only caches its row's
     * views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView foodName;
        TextView numUnit;
        TextView batch;
        TextView place;

        TextView change;
        TextView del;
        TextView detail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            foodName = itemView.findViewById(R.id.tv_food_name_item);
            numUnit = itemView.findViewById(R.id.tv_num_unit_item);
            batch = itemView.findViewById(R.id.tv_batch_item);
            place = itemView.findViewById(R.id.tv_place_item);

            change = itemView.findViewById(R.id.tv_change_item);
            del = itemView.findViewById(R.id.tv_del_item);
            detail = itemView.findViewById(R.id.tv_detail_item);

        }
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored by onBindViewHolder. viewName is PRACTISE for every
        // handled id, so the listener tells the actions apart by view id.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                case R.id.tv_watch_item:
                    mOnItemClickListener.onItemClick(v, FoodTenderingDetailAdapter.ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * @param position 定义方法删除指定位置
     */
    public void removeItem(int position) {
        // The removal comes first so the notifications see the new count. The rows from position
        // onward then rebind; for example, deleting index 1 of 4 makes the former index 2 rebind
        // with tag 1.
        mList.remove(position);
        //删除动画
        notifyItemRemoved(position);
        //删除后重新排列
        notifyItemRangeChanged(position, getItemCount());
    }
}
