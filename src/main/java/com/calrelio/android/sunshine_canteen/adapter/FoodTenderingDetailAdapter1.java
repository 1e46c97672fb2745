/*
 * Shows the food lines of a tendering record with a unit price, one item_food_tendering_detail_1
 * row per FoodTendringDetailBean.DataBean, plus change, delete and detail actions. Binding writes
 * each row position into the action views' tags. onClick, with the adapter as the shared handler,
 * reads the tag back and passes the view, PRACTISE and the position to one OnItemClickListener.
 * removeItem deletes from the list and rebinds the rows after it so their tags match their new
 * positions.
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

public class FoodTenderingDetailAdapter1 extends RecyclerView.Adapter<FoodTenderingDetailAdapter1.ViewHolder> implements View.OnClickListener {

    /**
     * Must be non-null, as getItemCount and removeItem use it directly. It is the caller's list,
     * which removeItem changes in place.
     */
    List<FoodTendringDetailBean.DataBean> mList;
    Context mContext;


    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    public FoodTenderingDetailAdapter1(List<FoodTendringDetailBean.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_tendering_detail_1, parent, false);
        return new ViewHolder(view);
    }

    /**
     * While this is null, onClick ignores every tap.
     */
    private FoodTenderingDetailAdapter1.OnItemClickListener mOnItemClickListener;

    public FoodTenderingDetailAdapter1.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(FoodTenderingDetailAdapter1.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FoodTenderingDetailAdapter1.ViewName viewName, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FoodTendringDetailBean.DataBean dataBean = mList.get(position);
        holder.foodName.setText(dataBean.getFoodName());
        holder.numUnit.setText(dataBean.getAmountUnitText());
        holder.batch.setText(dataBean.getBatch());
        holder.place.setText(dataBean.getPlaceOfOrigin());
        // String concatenation turns the price into a CharSequence; an int passed straight to
        // setText would be read as a string resource id.
        holder.price.setText("" + dataBean.getPrice());

        // Positions are re-tagged on every bind so recycled views report their current row.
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
     * Static holder that only caches the row's views, including the unit price text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView foodName;
        TextView numUnit;
        TextView batch;
        TextView place;

        TextView change;
        TextView del;
        TextView detail;
        TextView price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            foodName = itemView.findViewById(R.id.tv_food_name_item);
            numUnit = itemView.findViewById(R.id.tv_num_unit_item);
            batch = itemView.findViewById(R.id.tv_batch_item);
            place = itemView.findViewById(R.id.tv_place_item);

            change = itemView.findViewById(R.id.tv_change_item);
            del = itemView.findViewById(R.id.tv_del_item);
            detail = itemView.findViewById(R.id.tv_detail_item);
            price = itemView.findViewById(R.id.tv_unit_price_item);

        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set at bind time. Each handled id leads to the same PRACTISE
        // call, so the listener tells the actions apart by view id.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                case R.id.tv_watch_item:
                    mOnItemClickListener.onItemClick(v, FoodTenderingDetailAdapter1.ViewName.PRACTISE, position);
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
        // The removal comes before the notifications so getItemCount is already one lower; for
        // example, deleting index 0 of 2 leaves one row, which rebinds with tag 0.
        mList.remove(position);
        //删除动画
        notifyItemRemoved(position);
        //删除后重新排列
        notifyItemRangeChanged(position, getItemCount());
    }
}
