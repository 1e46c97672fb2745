/*
 * Shows average-price warning records as a scrolling list, one inflated row per
 * AvgPriceWarningBean.DataBean, and passes taps on each row's opinion, instruction, watch and deal
 * views to a single listener. onCreateViewHolder inflates a row and MyHolder caches its child
 * views once. onBindViewHolder copies one bean into them and stores the row position as each
 * clickable view's tag. The adapter is itself the click handler: onClick reads the tag back and
 * forwards the view and position to the listener set through setmOnItemClickListener.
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
import com.calrelio.android.sunshine_canteen.bean.AvgPriceWarningBean;

import java.util.List;

/**
 * One adapter instance serves as the OnClickListener for every row, so the row is recovered from
 * the clicked view's tag rather than from a holder reference.
 */
public class AveragePriceWarningAdapter extends RecyclerView.Adapter<AveragePriceWarningAdapter.MyHolder> implements View.OnClickListener {
    /**
     * Kept by reference, not copied: callers change this list and then notify the adapter.
     * getItemCount treats null as empty, but onBindViewHolder indexes it directly.
     */
    List<AvgPriceWarningBean.DataBean> mListBean;
    Context mContext;

    /**
     * Null until setmOnItemClickListener is called; while null, onClick reads the tag but reports
     * nothing.
     */
    private AveragePriceWarningAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Passed to the listener with each click; the onClick in this class reports only PRACTISE.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }
    public void setmOnItemClickListener(AveragePriceWarningAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AveragePriceWarningAdapter(List<AvgPriceWarningBean.DataBean> mListBean, Context mContext) {
        this.mListBean = mListBean;
        this.mContext = mContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_average_price_warning, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        AvgPriceWarningBean.DataBean dataBean = mListBean.get(position);
        holder.organName.setText(dataBean.getOrganName());
        holder.canteenName.setText(dataBean.getOcName());
        holder.foodName.setText(dataBean.getFoodName());
        // String.valueOf turns the quantities and prices into text, so setText never receives a
        // bare number, which for an int would be read as a string resource id.
        holder.oldNum.setText(String.valueOf(dataBean.getAmount()));
        holder.newNum.setText(String.valueOf(dataBean.getUnifiedAmount()));
        holder.totalPrice.setText(String.valueOf(dataBean.getTotalPrice()));
        holder.price.setText(String.valueOf(dataBean.getPrice()));
        holder.avgPrice.setText(String.valueOf(dataBean.getCityAvgPrice()));
        holder.warningTime.setText(dataBean.getWarningTime());
        holder.priceTime.setText(dataBean.getPriceTime());
        //预警类型
        holder.habitude.setText(String.valueOf(dataBean.getWarningNatureName()));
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

        // Each branch sets both the text and the background because holders are recycled, and a
        // value from an earlier row would otherwise stay. Status "2" gives 处理中 on blue, "3" gives
        // 已完成 on green, and any other value, including "1", gives 未处理 on orange.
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

        // Status "1" shows only the deal view. Any other status shows the watch view only when the
        // path is non-empty and hides both otherwise; for example, status "3" with an empty path
        // hides both.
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

        //处理意见
        holder.opinions.setTag(position);
        //指示
        holder.instruction.setTag(position);
        // The position tags are rewritten on every bind, so a recycled view always reports the row
        // it currently shows.
        holder.opinions.setOnClickListener(this);
        holder.instruction.setOnClickListener(this);

        //查看
        holder.watch.setTag(position);
        //处理
        holder.deal.setTag(position);
        holder.watch.setOnClickListener(this);
        holder.deal.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView asks for no binds.
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the four views registered in onBindViewHolder having been tagged with
        // an Integer position there.
        int pos = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            // All four handled ids lead to the same callback with PRACTISE, so the listener has to
            // tell them apart by view.getId(); clicks from any other id are ignored.
            switch (v.getId()) {
                case R.id.tv_opinions_item_average:
                case R.id.tv_instruction_item_average:
                case R.id.rl_watch_item:
                case R.id.rl_deal_item://处理
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, pos);
                    break;
            }
        }
    }


    /**
     * Implemented by the hosting screen to act on a tapped row, using the list position it
     * receives.
     */
    public interface OnItemClickListener {
        /**
         * 根据返回的ViewName的枚举类型 判断是Item还是Item子控件发生的点击事件
         *
         * @param view
         * @param viewName
         */
        void onItemClick(View view, AveragePriceWarningAdapter.ViewName viewName, int pos);
    }

    /**
     * Looks up each child view once per inflated row, so later binds only set text, backgrounds
     * and visibility.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView organName;
        TextView canteenName;
        TextView foodName;
        TextView oldNum;
        TextView newNum;
        TextView totalPrice;
        TextView price;
        TextView avgPrice;
        TextView warningTime;
        TextView priceTime;
        TextView habitude;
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
            organName = itemView.findViewById(R.id.tv_organ_name_item_average);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_item_average);
            foodName = itemView.findViewById(R.id.tv_food_name_item_average);
            oldNum = itemView.findViewById(R.id.tv_old_num_item_average);
            newNum = itemView.findViewById(R.id.tv_new_num_item_average);
            totalPrice = itemView.findViewById(R.id.tv_total_price_item_average);
            price = itemView.findViewById(R.id.tv_price_item_average);
            avgPrice = itemView.findViewById(R.id.tv_average_price_item_average);
            warningTime = itemView.findViewById(R.id.tv_warning_time_item_average);
            priceTime = itemView.findViewById(R.id.tv_price_time_item_average);
            habitude = itemView.findViewById(R.id.tv_habitude_item_average);
            status = itemView.findViewById(R.id.tv_status_item_average);
            opinions = itemView.findViewById(R.id.tv_opinions_item_average);
            dealTime = itemView.findViewById(R.id.tv_deal_time_item_average);
            instruction = itemView.findViewById(R.id.tv_instruction_item_average);
            instructionTime = itemView.findViewById(R.id.tv_instruction_time_item_average);
            // The status badge, watch and deal views use ids without the _item_average suffix;
            // onClick matches the watch and deal views by those same ids.
            status1 = itemView.findViewById(R.id.tv_status_item);
            watch = itemView.findViewById(R.id.rl_watch_item);
            deal = itemView.findViewById(R.id.rl_deal_item);
            coefficient = itemView.findViewById(R.id.tv_coefficient_item_average);
        }
    }
}
