/*
 * Lists stock records in a RecyclerView so the user can pick one: each StockListBean.DataBean
 * fills a row inflated from item_stock_list. The row's choose button hands that bean and its
 * position to the onChooseSelecterListener registered through setmListener. Numeric fields are
 * turned into text with String.valueOf, and the other fields are set as given. The click handler
 * calls the listener without a null check, so setmListener must be called before any choose button
 * is tapped.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.StockListBean;

import java.util.List;

/**
 * Keeps the caller's list by reference; nothing in this adapter adds to it or removes from it.
 */
public class StockListAdapter extends RecyclerView.Adapter<StockListAdapter.MyHolder> {
    List<StockListBean.DataBean> mList;
    Context mContext;
    public StockListAdapter(List<StockListBean.DataBean> mList,Context context) {
        this.mList = mList;
        this.mContext =context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, attaching to parent only for layout
        // parameters.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_stock_list,parent,false);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder,final int position) {
        final StockListBean.DataBean bean=mList.get(position);
        holder.foodName.setText(bean.getFoodName());
        holder.conteenName.setText(bean.getOcName());
        holder.batch.setText(bean.getBatch());
        holder.unitPrice.setText(String.valueOf(bean.getPrice()));
        holder.num.setText(String.valueOf(bean.getStockAmount()));
        holder.net.setText(String.valueOf(bean.getStockNetAmount()));
        holder.netUnit.setText(bean.getNetAmountUnitText());
        holder.expireDate.setText(bean.getQualityGuaranteePeriod());
        holder.numUnit.setText(bean.getAmountUnitText());
        holder.saveType.setText(bean.getStorageMethodText());
        holder.belong.setText(bean.getFoodAscriptionText());

        // A new listener is created at each bind and captures the bound position. It reads the
        // bean from mList when tapped, so the list must still hold an item at that index.
        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChooseListener(mList.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter. It caches the row's
     * twelve text views, including the choose button.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView foodName;
        TextView choose;
        TextView conteenName;
        TextView batch;
        TextView unitPrice;
        TextView num;
        TextView net;
        TextView netUnit;
        TextView expireDate;
        TextView numUnit;
        TextView saveType;
        TextView belong;
        public MyHolder(View itemView) {
            super(itemView);
            foodName=itemView.findViewById(R.id.tv_name_food_stock_list);
            choose=itemView.findViewById(R.id.tv_choose_stock_list);
            conteenName=itemView.findViewById(R.id.tv_name_conteen_stock_list);
            batch=itemView.findViewById(R.id.tv_batch_stock_list);
            unitPrice=itemView.findViewById(R.id.tv_unit_price_stock_list);
            num=itemView.findViewById(R.id.tv_num_stock_list);
            net=itemView.findViewById(R.id.tv_net_stock_list);
            netUnit=itemView.findViewById(R.id.tv_unit_net_stock_list);
            expireDate=itemView.findViewById(R.id.tv_date_expire_stock_list);
            numUnit=itemView.findViewById(R.id.tv_unit_num_stock_list);
            saveType=itemView.findViewById(R.id.tv_type_save_stock_list);
            belong=itemView.findViewById(R.id.tv_belong_stock_list);
        }
    }

    /**
     * 回调选中的条目
     */
    onChooseSelecterListener mListener;

    /**
     * Replaces any earlier listener; rows already bound use the new one, because their click
     * handlers read the field only when tapped.
     */
    public void setmListener(onChooseSelecterListener listener) {
        mListener = listener;
    }
    /**
     * Receives the chosen record and the position it was bound at.
     */
    public interface onChooseSelecterListener{
        void onChooseListener(StockListBean.DataBean bean, int position);
    }
}
