/*
 * Shows stock-in records in a RecyclerView, one row per StockInBean.DataBean, each inflated from
 * item_stock_in and filled from the bean. onBindViewHolder uses the record's status to choose
 * which action controls are visible. It also stores the row position as a tag on each action
 * button, and every button shares this adapter as its click listener. onClick reads that tag back
 * and forwards the tap to the listener set through setmOnItemClickListener. removeItem deletes a
 * record from the shared list and rebinds the later rows so their tags follow their new positions.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;

import java.util.List;

/**
 * Holds the caller's list by reference, so removeItem also shrinks that list. A single adapter
 * instance is the click listener for every action button in every row.
 */
public class StockInAdapter extends RecyclerView.Adapter<StockInAdapter.ViewHolder> implements View.OnClickListener{
    List<StockInBean.DataBean> mList;

    public StockInAdapter(List<StockInBean.DataBean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_in, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Receives action-button clicks; while it is null, onClick drops every tap.
     */
    private StockInAdapter.OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final StockInBean.DataBean bean = mList.get(position);
        holder.tvNameFood.setText(bean.getFoodName());
        holder.tvTypeSettlement.setText(bean.getMoneySetTypeText());
        holder.tvUnit.setText(bean.getFoodUnitName());
        holder.tvUnitPrice.setText(bean.getPrice()+"");
        holder.tvTotalPrice.setText(bean.getTotalPrice()+"");
        holder.tvNum.setText(bean.getAmount()+"");
        holder.tvStatus.setText(bean.getStatusText());
        holder.tvSupplier.setText(bean.getSupplierName());

        //根据状态控制按钮的显示及隐藏：状态4显示收据按钮，状态5显示详情按钮，其余显示操作栏
        if (bean.getStatus().equals("4")) {
            // Each branch sets all three views because holders are recycled. Without that, a row
            // last bound to a status 4 record would keep its receipt button when rebound to a
            // status 1 record.
            holder.llOPerate.setVisibility(View.GONE);
            holder.detail1.setVisibility(View.GONE);
            holder.receipt.setVisibility(View.VISIBLE);
        } else if (bean.getStatus().equals("5")) {
            holder.llOPerate.setVisibility(View.GONE);
            holder.detail1.setVisibility(View.VISIBLE);
            holder.receipt.setVisibility(View.GONE);
        } else {
            holder.llOPerate.setVisibility(View.VISIBLE);
            holder.detail1.setVisibility(View.GONE);
            holder.receipt.setVisibility(View.GONE);
        }
        //状态为4时，没有入库时间
        if (bean.getStatus().equals("4")) {
            // The time is cleared rather than left alone so that a recycled row does not show the
            // previous record's time.
            holder.tvTimeStockIn.setText("");
        } else {
            //入库时间为crtTime
            holder.tvTimeStockIn.setText(bean.getCrtTime());
        }

        // Tags record the adapter position at bind time for onClick to read back. Only rebinding
        // refreshes them, which is why removeItem asks for a range change.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.detail.setTag(position);
        holder.copy.setTag(position);
        holder.moneySet.setTag(position);
        holder.receipt.setTag(position);
        holder.detail1.setTag(position);

        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        holder.detail.setOnClickListener(this);
        holder.detail1.setOnClickListener(this);
        holder.copy.setOnClickListener(this);
        holder.moneySet.setOnClickListener(this);
        holder.receipt.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Forwards taps on the seven action buttons, all with PRACTISE, so the receiver must tell them
     * apart by v.getId(). The cast unboxes the Integer tag that onBindViewHolder sets on every
     * view using this listener.
     */
    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        int position = (int) v.getTag();
        if (mOnItemClickListener!=null){
            switch (v.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                case R.id.tv_detail1_item:
                case R.id.tv_settlement_item:
                case R.id.tv_receipt_item:
                case R.id.tv_oneclick_copy_item:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    /**
     * Removes the record, then notifies the removal and a change from position onward so those
     * rows rebind with tags matching their shifted positions. For example, with five rows,
     * removing position 1 rebinds the rows now at 1, 2 and 3. List.remove throws for a position
     * outside 0 to size-1.
     */
    public void removeItem(int position){
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * v is the tapped button, the ViewName argument is PRACTISE for every click this adapter
     * sends, and position is the row's bound position.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, ViewName itemPosition, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    /**
     * Finds each row's views once, when the holder is created, so binding needs no lookups.
     * llOPerate is the container shown for statuses other than 4 and 5, and detail1 is a separate
     * button from detail.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameFood;
        TextView tvTypeSettlement;
        TextView tvUnit;
        TextView tvUnitPrice;
        TextView tvTotalPrice;
        TextView tvNum;
        TextView tvTimeStockIn;
        TextView tvStatus;
        TextView tvSupplier;
        TextView change;
        TextView del;
        TextView detail;
        TextView copy;
        TextView moneySet;
        TextView receipt;
        LinearLayout llOPerate;
        TextView detail1;
        public ViewHolder(View itemView) {
            super(itemView);
            tvNameFood = itemView.findViewById(R.id.tv_name_product_item);
            tvTypeSettlement = itemView.findViewById(R.id.tv_type_settlement_item);
            tvUnit = itemView.findViewById(R.id.tv_unit_item);
            tvUnitPrice = itemView.findViewById(R.id.tv_unitprice_item);
            tvTotalPrice = itemView.findViewById(R.id.tv_totalprice_item);
            tvNum = itemView.findViewById(R.id.tv_num_item);
            tvTimeStockIn = itemView.findViewById(R.id.tv_time_stockin_item);
            tvStatus = itemView.findViewById(R.id.tv_status_item);
            tvSupplier = itemView.findViewById(R.id.tv_supplier_item);

            change = itemView.findViewById(R.id.tv_change_item);
            del = itemView.findViewById(R.id.tv_del_item);
            detail = itemView.findViewById(R.id.tv_detail_item);
            copy = itemView.findViewById(R.id.tv_oneclick_copy_item);
            moneySet = itemView.findViewById(R.id.tv_settlement_item);
            receipt = itemView.findViewById(R.id.tv_receipt_item);
            llOPerate = itemView.findViewById(R.id.ll_operate_item);
            detail1 = itemView.findViewById(R.id.tv_detail1_item);
        }
    }

}
