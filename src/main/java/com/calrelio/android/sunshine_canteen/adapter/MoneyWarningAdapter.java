/*
 * Renders expense-warning records (MoneyWarningBean.DataBean) as cards showing organ and canteen
 * names, expense and income amounts, their proportion, the period, status text, handling opinions,
 * superior instructions with their times and the warning point. Each bind also picks a status
 * badge colour and text, and decides which of the watch and deal buttons is visible, both from the
 * status code. Four clickable views per card carry the row index as a tag and share the adapter as
 * click handler, which forwards the view and index to the OnItemClickListener; the receiver tells
 * the actions apart by view id.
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

public class MoneyWarningAdapter extends RecyclerView.Adapter<MoneyWarningAdapter.MyHolder> implements View.OnClickListener {


    List<MoneyWarningBean.DataBean> mListBean;

    /**
     * Used both for inflating rows and for loading the badge drawables in onBindViewHolder.
     */
    Context mContext;

    private MoneyWarningAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(MoneyWarningAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public MoneyWarningAdapter(List<MoneyWarningBean.DataBean> listBean, Context context) {
        mListBean = listBean;
        mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_money_warning, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MoneyWarningBean.DataBean bean = mListBean.get(position);
        holder.schoolName.setText(bean.getOrganName());
        holder.canteenName.setText(bean.getOcName());
        // Numbers go through String.valueOf so setText gets a CharSequence; a bare int passed to
        // TextView.setText would be looked up as a string resource id.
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

        // Badge mapping: "2" gives a blue badge, "3" a green one, and any other code, including
        // "1", an orange one. Every branch sets both text and background because a recycled holder
        // still shows the previous row's badge.
        if (bean.getStatus().equals("2")) {
            //处理中
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_right_corner));
            holder.status1.setText("处理中");

        } else if (bean.getStatus().equals("3")) {
            //已处理
            holder.status1.setText("已完成");
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_right_corner));
        } else {
            //未处理
            holder.status1.setText("未处理");
            holder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_orange_right_corner));
        }

        // Button choice: status "1" shows only deal; any other status shows watch only when path
        // is non-empty, otherwise neither. Example: status "3" with an empty path hides both, and
        // with a path shows watch. All three branches set both visibilities, again because holders
        // are reused.
        if (bean.getStatus().equals("1")) {
            holder.watch.setVisibility(View.GONE);
            holder.deal.setVisibility(View.VISIBLE);
        } else {  //判断 path是否为空
            if (!TextUtils.isEmpty(bean.getPath())) {
                holder.watch.setVisibility(View.VISIBLE);
                holder.deal.setVisibility(View.GONE);
            } else {
                holder.watch.setVisibility(View.GONE);
                holder.deal.setVisibility(View.GONE);
            }
        }
        // Tags are set on every bind so a recycled card reports its current index in onClick.
        holder.opinions.setTag(position);
        holder.instruction.setTag(position);
        holder.opinions.setOnClickListener(this);
        holder.instruction.setOnClickListener(this);

        holder.watch.setTag(position);
        holder.deal.setTag(position);
        holder.watch.setOnClickListener(this);
        holder.deal.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) (v.getTag());
        if (mOnItemClickListener != null) {
            // Any of the four ids yields the same callback with PRACTISE; ITEM is never sent, and
            // without a listener the tap is ignored.
            switch (v.getId()) {
                case R.id.tv_opinions_money_warning_item:
                case R.id.tv_instruction_money_warning_item:
                case R.id.rl_watch_item:
                case R.id.rl_deal_item:
                    mOnItemClickListener.onItemClick(v, MoneyWarningAdapter.ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    /**
     * status shows the status text from the record, while status1 is the coloured badge whose text
     * is chosen from the status code in onBindViewHolder.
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
            schoolName = itemView.findViewById(R.id.tv_school_name_money_warning_item);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_money_warning_item);
            money = itemView.findViewById(R.id.tv_money_warning_item);
            totalMoney = itemView.findViewById(R.id.tv_total_price_money_warning_item);
            proportion = itemView.findViewById(R.id.tv_proportion_money_warning_item);
            month = itemView.findViewById(R.id.tv_month_warning_item);
            status = itemView.findViewById(R.id.tv_status_money_warning_item);
            opinions = itemView.findViewById(R.id.tv_opinions_money_warning_item);
            dealTime = itemView.findViewById(R.id.tv_deal_time_money_warning_item);
            instruction = itemView.findViewById(R.id.tv_instruction_money_warning_item);
            instructionTime = itemView.findViewById(R.id.tv_instruction_time_money_warning_item);
            status1 = itemView.findViewById(R.id.tv_status_item);
            watch = itemView.findViewById(R.id.rl_watch_item);
            deal = itemView.findViewById(R.id.rl_deal_item);
            coefficient = itemView.findViewById(R.id.tv_coefficient_money_warning_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, MoneyWarningAdapter.ViewName viewName, int pos);
    }

    public enum ViewName {
        ITEM, PRACTISE
    }
}
