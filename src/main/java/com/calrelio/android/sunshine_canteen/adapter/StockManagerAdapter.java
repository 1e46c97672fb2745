/*
 * Shows stock records in a RecyclerView, one row per StockManagerBean.DataBean inflated from
 * item_stock_manager, with the food name coloured by the record's status. Each row has a single
 * stock-out list button whose tag holds the bound position. The adapter itself is that button's
 * click listener and forwards taps to the OnItemClickListener set through setmOnItemClickListener.
 * removeItem deletes from the shared list and rebinds the following rows so their tags stay in
 * step with their positions.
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
import com.calrelio.android.sunshine_canteen.bean.StockManagerBean;

import java.util.List;

public class StockManagerAdapter extends RecyclerView.Adapter<StockManagerAdapter.ViewHolder> implements View.OnClickListener {
    List<StockManagerBean.DataBean> mList;
    Context mContext;
    /**
     * The list is held by reference, and the context is used only to look up colour resources
     * while binding.
     */
    public StockManagerAdapter(List<StockManagerBean.DataBean> list,Context context) {
        mList = list;
        mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_manager, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Null until set; while it is null, onClick ignores the tap.
     */
    private StockManagerAdapter.OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        StockManagerBean.DataBean bean = mList.get(position);
        holder.mTvFoodName.setText(bean.getFoodName());
        holder.belong.setText(bean.getFoodAscriptionText());
        holder.stockAmount.setText(bean.getStockAmount()+"");
        holder.price.setText(bean.getPrice()+"");
        holder.crtTime.setText(bean.getCrtTime());
        holder.saveType.setText(bean.getStorageMethodText());
        holder.numUnit.setText(bean.getFoodUnitName());
        holder.status.setText(bean.getStatusText());
        holder.canteenName.setText(bean.getOcAndTypeName());

        //注：名称的颜色随着状态变化，状态为2时显示红色
        if (bean.getStatus().equals("2")) {
            // Both branches set a colour because holders are recycled; otherwise a row last bound
            // to a status "2" record would stay red. For example, "2" gives red, while "1" or any
            // other status gives text_color.
            holder.mTvFoodName.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holder.mTvFoodName.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }

        // The tag carries the bound position to onClick, and only rebinding updates it.
        holder.stockoutList.setTag(position);
        holder.stockoutList.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Handles only the stock-out list button id. The Integer tag is unboxed before the listener
     * check, which works because every bind sets the tag on that button.
     */
    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_stockout_list_item:
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                }
                break;
        }
    }

    /**
     * Removes the record, then notifies the removal and a change from position onward. For
     * example, with four rows, removing position 0 rebinds the rows now at 0, 1 and 2 so their
     * tags match. An index outside 0 to size-1 makes List.remove throw.
     */
    public void removeItem(int position){
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Receives the tapped button, PRACTISE as the ViewName for every click this adapter sends, and
     * the bound row position.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    /**
     * Caches the row's ten text views once per holder so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvFoodName;
        TextView belong;
        TextView stockAmount;
        TextView numUnit;
        TextView status;
        TextView canteenName;
        TextView stockoutList;
        TextView saveType;
        TextView price;
        TextView crtTime;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvFoodName = itemView.findViewById(R.id.tv_food_name_item);
            belong = itemView.findViewById(R.id.tv_food_belong_item);
            stockAmount = itemView.findViewById(R.id.tv_num_item);
            numUnit = itemView.findViewById(R.id.tv_num_unit_item);
            status = itemView.findViewById(R.id.tv_status_item);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_item);
            stockoutList = itemView.findViewById(R.id.tv_stockout_list_item);
            saveType = itemView.findViewById(R.id.tv_save_type_item);
            price = itemView.findViewById(R.id.tv_price_item);
            crtTime = itemView.findViewById(R.id.tv_crt_time_item);
        }
    }

}
