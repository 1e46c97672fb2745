/*
 * Lists additive stock-out records as rows with food name, batch, price, amount with unit,
 * creation time and shelf-life date, a yes/no field for the input type, and two controls, watch
 * and detail. Both controls carry their row position as a tag and send clicks to the adapter's
 * onClick, which passes the view and position to the listener set through setmOnItemClickListener
 * when one is set. removeItem deletes a record from the list given to the constructor and updates
 * the rows on screen.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;

import java.util.List;

public class AdditiveStockOutAdapter extends RecyclerView.Adapter<AdditiveStockOutAdapter.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
       public enum ViewName{
        ITEM,
        PRACTISE
    };
    List<StockOutBean.DataBean> mList;

    public AdditiveStockOutAdapter(List<StockOutBean.DataBean> list){
        mList=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params but not attached, since RecyclerView
        // adds it itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additive_stockout,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StockOutBean.DataBean bean=mList.get(position);
        holder.foodName.setText(bean.getFoodName());
        holder.batch.setText(bean.getBatch());
        // Concatenating with "" hands setText a String, so a numeric price is shown as digits and
        // not looked up as a resource id.
        holder.price.setText(""+bean.getPrice());
        holder.numUnit.setText(bean.getAmountUnitText());
        holder.crtTime.setText(bean.getCrtTime());
        holder.expireDate.setText(bean.getQualityGuaranteePeriod());
            // The input type is shown as "是" for "2" and "否" for "1"; a null or empty value blanks
            // the field so a recycled row does not keep the previous record's answer.
            if (!TextUtils.isEmpty(bean.getInputType())){
                if (bean.getInputType().equals("2")){
                    holder.oneClick.setText("是");
                }else if (bean.getInputType().equals("1")){
                    holder.oneClick.setText("否");
                }
            }else {
                holder.oneClick.setText("");
            }
        // Watch and detail are active on every row, so both get a fresh position tag and this
        // listener at each bind.
        holder.watch.setTag(position);
        holder.watch.setOnClickListener(this);
        holder.detail.setTag(position);
        holder.detail.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        /**
         * 点击子项
         * @param view 该item的局部控件
         * @param viewName 控件枚举值
         * @param position 点击的子项下标
         */
        void onItemClick(View view,ViewName viewName, int position);

    }

    @Override
    public void onClick(View v) {
        // Only watch and detail route here, and both have their tag set before their listener, so
        // the cast always has a position.
        int mTag=(Integer)v.getTag();
        if (mOnItemClickListener!=null){
            // Both cases report ViewName.PRACTISE; the listener tells watch from detail by
            // view.getId(), R.id.tv_watch_item or R.id.tv_detail_item.
            switch (v.getId()){
                case R.id.tv_detail_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
                case R.id.tv_watch_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
            }
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * The nine views are found once per inflated row and reused on every later bind.
         */
        TextView foodName,batch,price,crtTime,numUnit,expireDate,oneClick,watch,detail;
        public ViewHolder(View view){
            super(view);
            foodName=view.findViewById(R.id.tv_food_name_item);
            batch=view.findViewById(R.id.tv_batch_item);
            price=view.findViewById(R.id.tv_price_item);
            crtTime=view.findViewById(R.id.tv_crt_time_item);
            numUnit=view.findViewById(R.id.tv_num_unit_item);
            expireDate=view.findViewById(R.id.tv_expire_date_item);
            oneClick=view.findViewById(R.id.tv_one_click_stockinout_item);
            watch=view.findViewById(R.id.tv_watch_item);
            detail=view.findViewById(R.id.tv_detail_item);
        }
    }
    //删除
    public void removeItem(int position) {
        // The removal also changes the caller's list; position must be in 0..size-1. Rebinding
        // from position onward refreshes the watch and detail tags, e.g. after removing index 2 of
        // 4 the last row is rebound as index 2 and its clicks report 2 instead of 3.
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

}
