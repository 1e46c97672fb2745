/*
 * Lists stock-out records in a RecyclerView from item_stock_out_list, with the same fields,
 * one-click text and image-dependent browse button as StockOutAdapter. The only row actions are a
 * detail button and, when the record has an image, the browse button. Both carry the bound
 * position as a tag and use this adapter as click listener, and onClick hands those taps to the
 * OnItemClickListener set through setmOnItemClickListener. removeItem deletes from the caller's
 * list and rebinds the rows after the removed one.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.StockOutBean;

import java.util.List;

public class StockOutListAdapter extends RecyclerView.Adapter<StockOutListAdapter.MyHolder> implements View.OnClickListener {
    Context mContext;
    List<StockOutBean.DataBean> mListBean;

    /**
     * Holds the caller's list by reference. The context is used to inflate rows and to look up
     * colours and drawables.
     */
    public StockOutListAdapter(List<StockOutBean.DataBean> mListBean, Context mContext) {
        this.mListBean = mListBean;
        this.mContext = mContext;
    }

    /**
     * Null until set; while it is null, onClick ignores taps.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_stock_out_list,parent,false);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        StockOutBean.DataBean bean=mListBean.get(position);
        holder.foodName.setText(bean.getFoodName());
        holder.unitPrice.setText(String.valueOf(bean.getPrice()));
        // Null and empty input types both leave the one-click cell blank. For example, "2" shows 是
        // and "1" shows 否.
        if(!TextUtils.isEmpty(bean.getInputType())){
            if (bean.getInputType().equals("2")) {//一键出库2：是，1：否
                holder.oneClick.setText("是");
            } else if(bean.getInputType().equals("1")){
                holder.oneClick.setText("否");
            }
        }else {
            holder.oneClick.setText("");
        }
        holder.num.setText(String.valueOf(bean.getAmount()));
        holder.stockOutTime.setText(bean.getCrtTime());
        holder.belong.setText(bean.getFoodAscriptionText());
        holder.status.setText(bean.getStatusText());
        holder.unit.setText(bean.getFoodUnitName());

        // Only a record with an image gets the green style, a tag and the listener. The other
        // branch removes the listener and background, so a recycled row that earlier showed an
        // image stops forwarding taps.
        if (!TextUtils.isEmpty(bean.getEnclosureImg())){
            holder.browse.setText("浏览");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.browse.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_green));
            holder.browse.setTag(position);
            holder.browse.setOnClickListener(this);
        }else {
            holder.browse.setText("无图片");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.deep_grey));
            holder.browse.setOnClickListener(null);
            holder.browse.setBackground(null);
        }

        // The detail button is the only action that always gets a tag and the listener; its tag is
        // the position at bind time.
        holder.detail.setTag(position);
        holder.detail.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    /**
     * Removes the record, then notifies the removal and a change from position onward so the rows
     * that moved up rebind and get tags for their new positions. For example, removing position 2
     * of five rebinds rows 2 and 3. List.remove throws for an index outside 0 to size-1.
     */
    public void removeItem(int position){
        mListBean.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Only the detail and browse ids are forwarded, both with PRACTISE, so the receiver must check
     * v.getId(). The cast unboxes the Integer tag set during binding.
     */
    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        int position = (int) v.getTag();
        if (mOnItemClickListener!=null){
            switch (v.getId()) {
                case R.id.tv_detail_item:
                case R.id.tv_browse_stockout_item_stockout:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    /**
     * Receives the tapped button, PRACTISE as the ViewName, and the row's bound position.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, ViewName itemPosition, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    /**
     * Non-static inner class caching the row's ten text views, found once when the holder is
     * created.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView foodName;
        TextView unitPrice;
        TextView oneClick;
        TextView num;
        TextView stockOutTime;
        TextView browse;
        TextView belong;
        TextView unit;
        TextView status;
        TextView detail;

        public MyHolder(View itemView) {
            super(itemView);
            foodName=itemView.findViewById(R.id.tv_name_food_item_stockout);
            unitPrice=itemView.findViewById(R.id.tv_unit_price_item_stockout);
            oneClick=itemView.findViewById(R.id.tv_one_click_storage_item_stockout);
            num=itemView.findViewById(R.id.tv_num_item_stockout);
            stockOutTime=itemView.findViewById(R.id.tv_time_stockout_item_stockout);
            browse=itemView.findViewById(R.id.tv_browse_stockout_item_stockout);
            belong=itemView.findViewById(R.id.tv_belong_item);
            unit=itemView.findViewById(R.id.tv_unit_item);
            status=itemView.findViewById(R.id.tv_status_item);
            detail=itemView.findViewById(R.id.tv_detail_item);
        }
    }

}
