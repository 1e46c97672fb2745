/*
 * Lists purchase-money warnings from MoneyWarningBean.DataBean, showing expense amount, income
 * amount, proportion and the handling trail for each record. onCreateViewHolder inflates
 * item_buy_warning and MyHolder caches its views. onBindViewHolder fills them and tags the watch,
 * deal, opinion and instruction views with the row position. The adapter's own onClick turns a tap
 * on any of those views into one listener call that carries the position.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.MoneyWarningBean;

import java.util.List;

/**
 * Acts as the shared click handler for every row; onClick uses the view tag, not the holder, to
 * find which record was tapped.
 */
public class BuyWarningAdapter extends RecyclerView.Adapter<BuyWarningAdapter.MyHolder> implements View.OnClickListener {
    /**
     * The caller's list is used directly. The caller changes it and notifies the adapter; a null
     * list shows no rows.
     */
    List<MoneyWarningBean.DataBean> mListBean;
    Context mContext;

    /**
     * Set through setmOnItemClickListener; until then taps are read but not forwarded.
     */
    private BuyWarningAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(BuyWarningAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public BuyWarningAdapter(List<MoneyWarningBean.DataBean> mListBean, Context mContext) {
        this.mListBean = mListBean;
        this.mContext = mContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so the RecyclerView adds
        // it and supplies its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_warning, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MoneyWarningBean.DataBean dataBean = mListBean.get(position);
        holder.schoolName.setText(dataBean.getOrganName());
        holder.canteenName.setText(dataBean.getOcName());
        // The amounts and the proportion go through String.valueOf so setText gets text, not a
        // number that for an int would be taken as a resource id.
        holder.money.setText(String.valueOf(dataBean.getExpAmount()));
        holder.totalMoney.setText(String.valueOf(dataBean.getIncomeAmount()));
        holder.proportion.setText(String.valueOf(dataBean.getProportionPer()));
        holder.month.setText(dataBean.getStatisticalTime());
        //进度现象
        holder.status.setText(dataBean.getStatusText());
        //处理意见
        holder.opinions.setText(dataBean.getHandlingOpinions());
        //处理时间
        holder.dealTime.setText(dataBean.getHandingTime());
        //指示
        holder.instruction.setText(dataBean.getSuperiorInstructions());
        //指示时间
        holder.instructionTime.setText(dataBean.getInstructionsTime());
        //预警系数
        holder.coefficient.setText(dataBean.getWarningPoint());

        // Status "1" shows only the deal view. Other statuses show the watch view only if the path
        // is non-empty, otherwise neither. Both views are set in every branch so a recycled row
        // never keeps the previous record's buttons.
        if (dataBean.getStatus().equals("1")) {
            holder.watch.setVisibility(View.GONE);
            holder.deal.setVisibility(View.VISIBLE);
        } else  if(!TextUtils.isEmpty(dataBean.getPath())){
            holder.watch.setVisibility(View.VISIBLE);
            holder.deal.setVisibility(View.GONE);
        }else {
            holder.watch.setVisibility(View.GONE);
            holder.deal.setVisibility(View.GONE);
        }

        // The badge text and background are set together in every branch: "2" gives 处理中 on blue,
        // "3" gives 已完成 on green, and anything else falls through to 未处理 on orange.
        if (dataBean.getStatus().equals("2")) {
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_right_corner));
            holder.status1.setText("处理中");
        } else if (dataBean.getStatus().equals("3")) {
            holder.status1.setText("已完成");
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_right_corner));
        } else {
            holder.status1.setText("未处理");
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_orange_right_corner));
        }

        //查看
        holder.watch.setTag(position);
        //处理
        holder.deal.setTag(position);
        holder.watch.setOnClickListener(this);
        holder.deal.setOnClickListener(this);

        //处理意见
        holder.opinions.setTag(position);
        //指示
        holder.instruction.setTag(position);
        holder.opinions.setOnClickListener(this);
        holder.instruction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener in onBindViewHolder has an Integer position
        // tag, so the unboxing cast holds for them.
        int pos = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            // The four ids share one branch and all report PRACTISE; the receiver has to look at
            // view.getId() to know which one was tapped.
            switch (v.getId()) {
                case R.id.tv_opinions_money_buy_item:
                case R.id.tv_instruction_money_buy_item:
                case R.id.rl_watch_item:
                case R.id.rl_deal_item://处理
                    mOnItemClickListener.onItemClick(v, BuyWarningAdapter.ViewName.PRACTISE, pos);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null; otherwise the list's current size.
        return mListBean == null ? 0 : mListBean.size();
    }


    /**
     * Callback for taps on a row's opinion, instruction, watch or deal view.
     */
    public interface OnItemClickListener {
        /**
         * 根据返回的ViewName的枚举类型 判断是Item还是Item子控件发生的点击事件
         *
         * @param view
         * @param viewName
         */
        void onItemClick(View view, BuyWarningAdapter.ViewName viewName, int pos);
    }

    /**
     * onClick in this class always sends PRACTISE.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    /**
     * Caches the row's child views at inflation so binding does no further lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView schoolName;
        TextView canteenName;
        TextView money;
        TextView totalMoney;
        TextView proportion;
        TextView month;
        TextView status;
        TextView opinions;
        TextView dealTime;
        TextView instruction;
        TextView instructionTime;
        TextView status1;
        RelativeLayout watch;
        RelativeLayout deal;
        TextView coefficient;

        public MyHolder(View itemView) {
            super(itemView);
            schoolName = itemView.findViewById(R.id.tv_school_name_money_buy_item);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_money_buy_item);
            money = itemView.findViewById(R.id.tv_money_buy_item);
            totalMoney = itemView.findViewById(R.id.tv_total_price_money_buy_item);
            proportion = itemView.findViewById(R.id.tv_proportion_money_buy_item);
            month = itemView.findViewById(R.id.tv_month_buy_item);
            status = itemView.findViewById(R.id.tv_status_money_buy_item);
            opinions = itemView.findViewById(R.id.tv_opinions_money_buy_item);
            dealTime = itemView.findViewById(R.id.tv_deal_time_money_buy_item);
            instruction = itemView.findViewById(R.id.tv_instruction_money_buy_item);
            instructionTime = itemView.findViewById(R.id.tv_instruction_time_money_buy_item);
            // The badge, watch and deal ids carry no _money_buy_item suffix; the watch and deal
            // ids are the ones onClick matches.
            status1 = itemView.findViewById(R.id.tv_status_item);
            watch = itemView.findViewById(R.id.rl_watch_item);
            deal = itemView.findViewById(R.id.rl_deal_item);
            coefficient = itemView.findViewById(R.id.tv_coefficient_money_buy_item);
        }
    }
}
