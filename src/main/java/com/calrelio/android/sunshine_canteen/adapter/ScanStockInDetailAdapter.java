/*
 * Shows stock-in records in item_stock_in_scan_detail rows: food name, settlement type, unit and
 * total price, amount, creation time, ascription and supplier. Only the operate view,
 * tv_detail1_item, is tappable. Each bind stores the row index in that view's tag. The adapter's
 * own onClick reads the tag and forwards the view, PRACTISE and the index to the registered
 * OnItemClickListener. removeItem deletes from the list in place and then notifies RecyclerView,
 * so the rows that follow rebind.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;

import java.util.List;

/*
 *描述 扫一扫入库适配器
 */
public class ScanStockInDetailAdapter extends
        RecyclerView.Adapter<ScanStockInDetailAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * The caller's list object, used directly. Both removeItem and the caller change the same
     * list.
     */
    List<StockInBean.DataBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public ScanStockInDetailAdapter(List<StockInBean.DataBean> list) {
        super();
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stock_in_scan_detail, parent, false);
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
        StockInBean.DataBean bean = mList.get(position);
        holder.tvNameFood.setText(bean.getFoodName());
        holder.tvTypeSettlement.setText(bean.getMoneySetTypeText());
        // Concatenating with "" turns the numbers into strings. This keeps them away from
        // setText's int overload, which would read a number as a string resource id.
        holder.tvUnitPrice.setText("" + bean.getPrice());
        holder.tvTotalPrice.setText("" + bean.getTotalPrice());
        holder.tvNum.setText("" + bean.getAmount());
        holder.tvTimeStockIn.setText(bean.getCrtTime());
        holder.tvBelong.setText(bean.getFoodAscriptionText());
        holder.tvSupplier.setText(bean.getSupplierName());

        // The bind-time index that onClick reads back. It is replaced each time this holder is
        // rebound to another row.
        holder.tvOperate.setTag(position);
        holder.tvOperate.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
        return mList.size();
    }

    @Override
    public void onClick(View view) {
            // Only tvOperate is registered, and it always carries an Integer tag. Taps are dropped
            // while no OnItemClickListener is set.
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                switch (view.getId()) {
                    case R.id.tv_detail1_item:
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
        // The index must lie within the list. Otherwise List.remove throws before RecyclerView is
        // told anything.
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinding every row from the removed index on refreshes their tags. Example: after
        // removing index 0 of 3, the former index 1 row is rebound and reports 0 when tapped.
        notifyItemRangeChanged(position, getItemCount());
    }


    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    /**
     * A static nested class, so holders keep no reference to the adapter. Views are looked up once
     * per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNameFood;
        TextView tvOperate;
        TextView tvTypeSettlement;
        TextView tvUnitPrice;
        TextView tvTotalPrice;
        TextView tvNum;
        TextView tvTimeStockIn;
        TextView tvSupplier;
        TextView tvBelong;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNameFood = itemView.findViewById(R.id.tv_name_product_item);
            // tvOperate is bound to tv_detail1_item, the id that onClick checks for.
            tvOperate = itemView.findViewById(R.id.tv_detail1_item);
            tvTypeSettlement = itemView.findViewById(R.id.tv_type_settlement_item);
            tvUnitPrice = itemView.findViewById(R.id.tv_unitprice_item);
            tvTotalPrice = itemView.findViewById(R.id.tv_totalprice_item);
            tvNum = itemView.findViewById(R.id.tv_num_item);
            tvTimeStockIn = itemView.findViewById(R.id.tv_time_stockin_item);
            tvSupplier = itemView.findViewById(R.id.tv_supplier_item);
            tvBelong = itemView.findViewById(R.id.tv_belong_item);
        }
    }

}
