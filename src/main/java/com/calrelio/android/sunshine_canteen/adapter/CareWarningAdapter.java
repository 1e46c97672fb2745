/*
 * Lists care-fund warnings, also backed by MoneyWarningBean.DataBean, with the same flow as the
 * purchase list but its own row layout and view ids. Rows are inflated from item_care_warning and
 * cached in MyHolder. onBindViewHolder writes the amounts, proportion, statistical time and
 * handling trail into them. It then tags four clickable views with the position and routes them to
 * the adapter's onClick, which forwards the view and position to the listener registered with
 * setmOnItemClickListener.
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
 * Implements the click interface so that one handler covers all rows; the tag on the clicked view
 * identifies the record.
 */
public class CareWarningAdapter extends RecyclerView.Adapter<CareWarningAdapter.MyHolder> implements View.OnClickListener {
    /**
     * Shared with the caller, who changes it and then notifies the adapter; getItemCount returns 0
     * for null.
     */
    List<MoneyWarningBean.DataBean> mListBean;
    Context mContext;

    /**
     * Optional; with no listener set, clicks are swallowed after the tag is read.
     */
    private CareWarningAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(CareWarningAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public CareWarningAdapter(List<MoneyWarningBean.DataBean> mListBean, Context mContext) {
        this.mListBean = mListBean;
        this.mContext = mContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so its layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_care_warning, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MoneyWarningBean.DataBean dataBean = mListBean.get(position);
        holder.schoolName.setText(dataBean.getOrganName());
        holder.canteenName.setText(dataBean.getOcName());
        // String.valueOf keeps setText on its text overload; an int passed bare would be treated
        // as a string resource id.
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

        // Only status "1" exposes the deal view. For other statuses the watch view appears when
        // the path is non-empty, otherwise both stay hidden. Every branch sets both views because
        // holders are reused.
        if (dataBean.getStatus().equals("1")) {
            holder.watch.setVisibility(View.GONE);
            holder.deal.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(dataBean.getPath())){
            holder.watch.setVisibility(View.VISIBLE);
            holder.deal.setVisibility(View.GONE);
        }else {
            holder.watch.setVisibility(View.GONE);
            holder.deal.setVisibility(View.GONE);
        }

        // Text and background change together in each branch. For example, status "3" shows 已完成 on
        // green, while "1" or any unknown code shows 未处理 on orange.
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
        // The tag read here is the Integer stored at bind time on each of the four registered
        // views.
        int pos = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            // Opinion, instruction, watch and deal all produce the same PRACTISE callback; other
            // ids fall through silently.
            switch (v.getId()) {
                case R.id.tv_opinions_money_care_item:
                case R.id.tv_instruction_money_care_item:
                case R.id.rl_watch_item:
                case R.id.rl_deal_item://处理
                    mOnItemClickListener.onItemClick(v, CareWarningAdapter.ViewName.PRACTISE, pos);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count: a missing list shows an empty screen instead of failing.
        return mListBean == null ? 0 : mListBean.size();
    }


    /**
     * Receives the tapped view and the row position; the view's id tells which control was used.
     */
    public interface OnItemClickListener {
        /**
         * 根据返回的ViewName的枚举类型 判断是Item还是Item子控件发生的点击事件
         *
         * @param view
         * @param viewName
         */
        void onItemClick(View view, CareWarningAdapter.ViewName viewName, int pos);
    }

    /**
     * Only PRACTISE is sent by this adapter's onClick.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    /**
     * Holds the looked-up child views of one row for reuse across binds.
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
            schoolName = itemView.findViewById(R.id.tv_school_name_money_care_item);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_money_care_item);
            money = itemView.findViewById(R.id.tv_money_care_item);
            totalMoney = itemView.findViewById(R.id.tv_total_price_money_care_item);
            proportion = itemView.findViewById(R.id.tv_proportion_money_care_item);
            month = itemView.findViewById(R.id.tv_month_care_item);
            status = itemView.findViewById(R.id.tv_status_money_care_item);
            opinions = itemView.findViewById(R.id.tv_opinions_money_care_item);
            dealTime = itemView.findViewById(R.id.tv_deal_time_money_care_item);
            instruction = itemView.findViewById(R.id.tv_instruction_money_care_item);
            instructionTime = itemView.findViewById(R.id.tv_instruction_time_money_care_item);
            // These three ids have no _money_care_item suffix and match the watch and deal cases
            // in onClick.
            status1 = itemView.findViewById(R.id.tv_status_item);
            watch = itemView.findViewById(R.id.rl_watch_item);
            deal = itemView.findViewById(R.id.rl_deal_item);
            coefficient = itemView.findViewById(R.id.tv_coefficient_money_care_item);
        }
    }
}
