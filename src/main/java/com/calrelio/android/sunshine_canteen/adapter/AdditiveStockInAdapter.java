/*
 * Lists additive stock-in records as rows with food name, batch, price, amount with unit, creation
 * time, shelf-life date and semester, plus a detail control. The detail control carries its row
 * position as a tag and sends clicks to the adapter's onClick, which forwards the view and
 * position to the listener set through setmOnItemClickListener. removeItem deletes a record from
 * the list passed to the constructor and updates the rows on screen.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.StockInBean;

import java.util.List;

public class AdditiveStockInAdapter extends RecyclerView.Adapter<AdditiveStockInAdapter.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
       public enum ViewName{
        ITEM,
        PRACTISE
    };
    List<StockInBean.DataBean> mList;

    public AdditiveStockInAdapter(List<StockInBean.DataBean> list){
        mList=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params and
        // leaves the attaching to RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additive_stockin,parent,false);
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
        StockInBean.DataBean bean=mList.get(position);
        holder.foodName.setText(bean.getFoodName());
        holder.batch.setText(bean.getBatch());
        // The empty-string concatenation turns the price into text, so setText shows it rather
        // than treating a number as a resource id.
        holder.price.setText(""+bean.getPrice());
        holder.numUnit.setText(bean.getAmountUnitText());
        holder.crtTime.setText(bean.getCrtTime());
        holder.expireDate.setText(bean.getQualityGuaranteePeriod());
        holder.term.setText(bean.getSemesterText());
        // The tag is rewritten at every bind, so after recycling it holds the position this holder
        // shows now.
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
        // Only the detail control has this adapter as listener, and its tag is always set first,
        // so the cast has a position to read.
        int mTag=(Integer)v.getTag();
        if (mOnItemClickListener!=null){
            switch (v.getId()){
                // The click reports ViewName.PRACTISE; the listener recognises the detail control
                // by R.id.tv_detail_item.
                case R.id.tv_detail_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
            }
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView foodName,batch,price,numUnit,crtTime,expireDate,term,detail;
        public ViewHolder(View view){
            super(view);
            foodName=view.findViewById(R.id.tv_food_name_item);
            batch=view.findViewById(R.id.tv_batch_item);
            price=view.findViewById(R.id.tv_price_item);
            numUnit=view.findViewById(R.id.tv_num_unit_item);
            crtTime=view.findViewById(R.id.tv_crt_time_item);
            expireDate=view.findViewById(R.id.tv_expire_date_item);
            term=view.findViewById(R.id.tv_term_item);
            detail=view.findViewById(R.id.tv_detail_item);
        }
    }
    //删除
    public void removeItem(int position) {
        // The caller's list shrinks too. The range change rebinds the later rows so their detail
        // tags match their new positions, e.g. removing index 0 of 3 makes the rows at 1 and 2
        // rebind as 0 and 1; without it a click would report the old index.
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

}
