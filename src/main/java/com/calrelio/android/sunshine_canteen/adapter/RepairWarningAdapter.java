/*
 * Shows expense-warning records in item_repair_warning rows: organisation and canteen names,
 * expense and income amounts, proportion, month, handling and instruction text with their times,
 * and the warning point. The status code decides which of two action layouts (watch, deal) is
 * visible, and also the badge's label and colour. Four views per row carry the row index as a tag
 * and share this adapter as their click listener: both action layouts plus the opinions and
 * instruction texts. Every tap goes to OnItemClickListener with PRACTISE, so the receiver tells
 * the targets apart by view id.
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

public class RepairWarningAdapter extends RecyclerView.Adapter<RepairWarningAdapter.MyHolder>
        implements View.OnClickListener {
    List<MoneyWarningBean.DataBean> mListBean;
    /**
     * Used both to inflate rows and to look up the badge drawables in onBindViewHolder.
     */
    Context mContext;
    private RepairWarningAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(RepairWarningAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public RepairWarningAdapter(List<MoneyWarningBean.DataBean> mListBean, Context mContext) {
        this.mListBean = mListBean;
        this.mContext = mContext;
    }


    @Override
    public RepairWarningAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repair_warning, parent, false);

        return new RepairWarningAdapter.MyHolder(view);
    }


    @Override
    public void onBindViewHolder(RepairWarningAdapter.MyHolder holder, final int position) {
        MoneyWarningBean.DataBean bean = mListBean.get(position);
        holder.schoolName.setText(bean.getOrganName());
        holder.canteenName.setText(bean.getOcName());
        // String.valueOf turns the numeric fields into text. TextView.setText also has an int
        // overload, which would read a raw number as a string resource id.
        holder.money.setText(String.valueOf(bean.getExpAmount()));
        holder.totalMoney.setText(String.valueOf(bean.getIncomeAmount()));
        holder.proportion.setText(String.valueOf(bean.getProportionPer()));
        holder.month.setText(bean.getStatisticalTime());
        holder.status.setText(bean.getStatusText());
        holder.opinions.setText(bean.getHandlingOpinions());
        holder.dealTime.setText(bean.getHandingTime());
        holder.instruction.setText(bean.getSuperiorInstructions());
        holder.instructionTime.setText(bean.getInstructionsTime());
        holder.coefficient.setText(bean.getWarningPoint());
        // Status "1" shows deal and hides watch. Any other status shows watch only when the record
        // has a non-empty path, and otherwise hides both. Every branch sets both views, so a
        // recycled row never keeps the visibility of its previous record. getStatus must not be
        // null here, since equals is called on it.
        if (bean.getStatus().equals("1")) {
            holder.watch.setVisibility(View.GONE);
            holder.deal.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(bean.getPath())) {
                holder.watch.setVisibility(View.VISIBLE);
                holder.deal.setVisibility(View.GONE);

            } else {
                holder.watch.setVisibility(View.GONE);
                holder.deal.setVisibility(View.GONE);
            }
        }
        // Status "2" gives the blue 处理中 badge and "3" the green 已完成 badge. Every other code,
        // including "1", gives the orange 未处理 badge. Example: status "1" shows the deal layout
        // beside an orange 未处理 badge. Status "3" with an empty path shows neither action, beside a
        // green badge.
        if (bean.getStatus().equals("2")) {
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_right_corner));
            holder.status1.setText("处理中");
        } else if (bean.getStatus().equals("3")) {
            holder.status1.setText("已完成");
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_right_corner));
        } else {
            holder.status1.setText("未处理");
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_orange_right_corner));
        }
        // The tags are refreshed on every bind, so onClick always reads the index the row
        // currently shows.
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
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return mListBean == null ? 0 : mListBean.size();
    }


    @Override
    public void onClick(View view) {
        // Only the four views registered in onBindViewHolder reach here, and each of them has an
        // Integer tag.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // All four cases make the same call, so the switch only limits forwarding to these
            // ids. The receiver still gets the view and can branch on its id.
            switch (view.getId()) {

                case R.id.rl_watch_item:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;

                case R.id.rl_deal_item:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;
                case R.id.tv_opinions_money_repair_item:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;
                case R.id.tv_instruction_money_repair_item:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter. Views are
     * looked up once here, so binding needs no repeated findViewById calls.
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
            schoolName = itemView.findViewById(R.id.tv_school_name_money_repair_item);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_money_repair_item);
            money = itemView.findViewById(R.id.tv_money_repair_item);
            totalMoney = itemView.findViewById(R.id.tv_total_price_money_repair_item);
            proportion = itemView.findViewById(R.id.tv_proportion_money_repair_item);
            month = itemView.findViewById(R.id.tv_month_repair_item);
            status = itemView.findViewById(R.id.tv_status_money_repair_item);
            opinions = itemView.findViewById(R.id.tv_opinions_money_repair_item);
            dealTime = itemView.findViewById(R.id.tv_deal_time_money_repair_item);
            instruction = itemView.findViewById(R.id.tv_instruction_money_repair_item);
            instructionTime = itemView.findViewById(R.id.tv_instruction_time_money_repair_item);
            // status1 is the coloured badge set from the status code. It is separate from status,
            // which shows getStatusText.
            status1 = itemView.findViewById(R.id.tv_status_item);
            watch = itemView.findViewById(R.id.rl_watch_item);
            deal = itemView.findViewById(R.id.rl_deal_item);
            coefficient = itemView.findViewById(R.id.tv_coefficient_money_repair_item);
        }
    }
}
