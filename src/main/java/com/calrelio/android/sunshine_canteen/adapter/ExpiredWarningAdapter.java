/*
 * Shows expired-stock warnings in a RecyclerView, one card per entry of the constructor's list,
 * with batch, dates, stock amounts, handling opinions and superior instructions. onBindViewHolder
 * derives two things from the record's status code: which of the watch and deal actions appear,
 * and the colour and label of the status badge. Four views per card carry the row position as a
 * tag, and onClick forwards a tap on any of them to the OnItemClickListener with that position.
 * The caller owns changes to the list and must notify the adapter after making them.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.ExpiredWarningBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.List;

public class ExpiredWarningAdapter extends RecyclerView.Adapter<ExpiredWarningAdapter.MyHolder> implements View.OnClickListener{
    /**
     * May be null; getItemCount then reports zero rows, so bind never runs.
     */
    List<ExpiredWarningBean.DataBean> mListBean;
    Context mContext;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Null until setmOnItemClickListener is called; onClick then ignores taps.
     */
    private OnItemClickListener mOnItemClickListener;

    public ExpiredWarningAdapter(List<ExpiredWarningBean.DataBean> listBean, Context context) {
        mListBean = listBean;
        mContext=context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, which also supplies the badge drawables during
        // bind.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_expired_warning,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Only watch, deal, opinions and instruction get this listener, and each has an Integer
        // position tag from bind.
        int position=(int)v.getTag();
        if (mOnItemClickListener!=null){
            switch (v.getId()){
                case R.id.rl_watch_item:
                case R.id.rl_deal_item:
                case R.id.tv_opinions_expired_item:
                case R.id.tv_instruction_expired_item:


                    // All four cases report PRACTISE, so the listener picks the action with
                    // view.getId().
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE,position);//把事件传出去
                    break;
            }
        }
    }

    /**
     * 点击事件的接口定义
     */
    public interface OnItemClickListener{//define interface
        void onItemClick(View view, ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ExpiredWarningBean.DataBean dataBean= mListBean.get(position);
        holder.schoolName.setText(dataBean.getOrganName());
        holder.canteenName.setText(dataBean.getOcName());
        holder.foodName.setText(dataBean.getFoodName());
        holder.batch.setText(dataBean.getBatch());
        holder.stockinTime.setText(dataBean.getWarehousingTime());
        holder.expiredTime.setText(dataBean.getQualityGuaranteePeriod());
        holder.num.setText(String.valueOf(dataBean.getStockAmount()));
        holder.numUnit.setText(dataBean.getAmountUnitText());
        holder.net.setText(CommonUtils.showString(dataBean.getStockNetAmount()));
        holder.status.setText(dataBean.getStatusText());
        holder.opinions.setText(dataBean.getHandlingOpinions());
        holder.dealTime.setText(dataBean.getHandingTime());
        holder.instruction.setText(dataBean.getSuperiorInstructions());
        holder.instructionTime.setText(dataBean.getInstructionsTime());
        // Status "1" offers only deal. Any other status offers watch only when the record has a
        // non-empty path, and neither action otherwise. A null status throws NullPointerException
        // here. Each branch sets both views because recycled holders keep the previous row's
        // visibility.
        if (dataBean.getStatus().equals("1")){
            holder.watch.setVisibility(View.GONE);
            holder.deal.setVisibility(View.VISIBLE);
        }else {
            if (!TextUtils.isEmpty(dataBean.getPath())) {
                holder.watch.setVisibility(View.VISIBLE);
                holder.deal.setVisibility(View.GONE);
            } else {
                holder.watch.setVisibility(View.GONE);
                holder.deal.setVisibility(View.GONE);
            }

        }
        // The badge is blue for "2" and green for "3"; everything else, "1" and unknown codes
        // included, falls to orange. Example: status "3" with a path gives watch visible, deal
        // hidden and a green badge.
        if (dataBean.getStatus().equals("2")){
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_right_corner));
            holder.status1.setText("处理中");
        }else if (dataBean.getStatus().equals("3")){
            holder.status1.setText("已完成");
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_right_corner));
        }else {
            holder.status1.setText("未处理");
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_orange_right_corner));
        }
        // Positions are retagged on every bind because a holder is reused for other rows.
        holder.watch.setTag(position);
        holder.deal.setTag(position);
        holder.watch.setOnClickListener(this);
        holder.deal.setOnClickListener(this);
        holder.opinions.setTag(position);
        holder.instruction.setTag(position);
        holder.opinions.setOnClickListener(this);
        holder.instruction.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // The null guard lets the adapter be built before data arrives.
        return mListBean==null?0:mListBean.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView schoolName;
        TextView canteenName;
        TextView foodName;
        TextView batch;
        TextView stockinTime;
        TextView expiredTime;
        TextView num;
        TextView numUnit;
        TextView net;
        TextView status;
        TextView opinions;
        TextView dealTime;
        TextView instruction;
        TextView instructionTime;
        TextView status1;
        /**
         * watch and deal are layouts rather than text views, so the whole area is the click
         * target.
         */
        RelativeLayout watch;
        RelativeLayout deal;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            schoolName=itemView.findViewById(R.id.tv_school_name_expired_item);
            canteenName=itemView.findViewById(R.id.tv_canteen_name_expired_item);
            foodName=itemView.findViewById(R.id.tv_food_name_expired_item);
            batch=itemView.findViewById(R.id.tv_batch_expired_item);
            stockinTime=itemView.findViewById(R.id.tv_stockin_time_expired_item);
            expiredTime=itemView.findViewById(R.id.tv_expired_time_expired_item);
            num=itemView.findViewById(R.id.tv_num_expired_item);
            numUnit=itemView.findViewById(R.id.tv_num_unit_expired_item);
            net=itemView.findViewById(R.id.tv_net_expired_item);
            status=itemView.findViewById(R.id.tv_status_expired_item);
            opinions=itemView.findViewById(R.id.tv_opinions_expired_item);
            dealTime=itemView.findViewById(R.id.tv_deal_time_expired_item);
            instruction=itemView.findViewById(R.id.tv_instruction_expired_item);
            instructionTime=itemView.findViewById(R.id.tv_instruction_time_expired_item);
            status1=itemView.findViewById(R.id.tv_status_item);
            watch=itemView.findViewById(R.id.rl_watch_item);
            deal=itemView.findViewById(R.id.rl_deal_item);
        }
    }
}
