/*
 * Shows money warning records as rows of item_artificial_warning: expense and income amounts,
 * ratio, month, status, handling opinion, superior instruction and warning coefficient. The
 * record's status code and image path decide whether the row shows a deal button, a view-image
 * button or neither, and which colour and label the corner badge gets. The watch, deal, opinion
 * and instruction views carry the row position in their tag. Their clicks go through this
 * adapter's onClick to the listener set by setmOnItemClickListener. The Context is used both to
 * inflate rows and to load the badge drawables.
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

public class ArtificialWarningAdapter extends RecyclerView.Adapter<ArtificialWarningAdapter.MyHolder> implements View.OnClickListener {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    List<MoneyWarningBean.DataBean> mListBean;
    Context mContext;

    public void setmOnItemClickListener(ArtificialWarningAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public ArtificialWarningAdapter(List<MoneyWarningBean.DataBean> listBean, Context context) {
        this.mListBean = listBean;
        this.mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_artificial_warning, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        MoneyWarningBean.DataBean dataBean = mListBean.get(position);
        myHolder.schoolName.setText(dataBean.getOrganName());
        myHolder.canteenName.setText(dataBean.getOcName());
        // String.valueOf turns the numeric amounts and ratio into text before they are shown.
        myHolder.money.setText(String.valueOf(dataBean.getExpAmount()));
        myHolder.totalMoney.setText(String.valueOf(dataBean.getIncomeAmount()));
        myHolder.proportion.setText(String.valueOf(dataBean.getProportionPer()));
        myHolder.month.setText(dataBean.getStatisticalTime());
        myHolder.status.setText(dataBean.getStatusText());
        myHolder.opinions.setText(dataBean.getHandlingOpinions());
        myHolder.dealTime.setText(dataBean.getHandingTime());
        myHolder.instruction.setText(dataBean.getSuperiorInstructions());
        myHolder.instructionTime.setText(dataBean.getInstructionsTime());
        myHolder.coefficient.setText(dataBean.getWarningPoint());
        // Status "1" takes precedence: the deal button shows even if an image path exists. For any
        // other status the view button shows only when the path is non-empty; for example, status
        // "3" with a path shows watch, and status "2" without one shows neither. getStatus() must
        // not be null, or equals throws a NullPointerException.
        if (dataBean.getStatus().equals("1")) {//未处理
            // Every branch sets both visibilities because holders are recycled, and a button left
            // visible by an earlier row would otherwise stay on screen.
            myHolder.watch.setVisibility(View.GONE);
            myHolder.deal.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(dataBean.getPath())) {//有图片
            myHolder.watch.setVisibility(View.VISIBLE);
            myHolder.deal.setVisibility(View.GONE);
        } else {//不显示
            myHolder.watch.setVisibility(View.GONE);
            myHolder.deal.setVisibility(View.GONE);
        }

        // Badge mapping: "2" gives blue with 处理中, "3" gives green with 已完成, and any other code,
        // including "1", gives orange with 未处理. Text and background are both set each time so that
        // recycled rows never keep the previous badge.
        if (dataBean.getStatus().equals("2")) {
            myHolder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_right_corner));
            myHolder.status1.setText("处理中");
        } else if (dataBean.getStatus().equals("3")) {
            myHolder.status1.setText("已完成");
            myHolder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_green_right_corner));
        } else {
            myHolder.status1.setText("未处理");
            myHolder.status1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_orange_right_corner));
        }
        // Positions are rewritten on every bind so that onClick reports the row currently shown,
        // not the one the holder first displayed.
        myHolder.watch.setTag(position);
        myHolder.deal.setTag(position);
        myHolder.watch.setOnClickListener(this);
        myHolder.deal.setOnClickListener(this);

        //绑定意见、指示tag的值并绑定点击事件
        myHolder.opinions.setTag(position);
        myHolder.instruction.setTag(position);
        myHolder.opinions.setOnClickListener(this);
        myHolder.instruction.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public void onClick(View view) {
        // The cast holds because only the four views tagged in onBindViewHolder have this adapter
        // as click listener.
        int pos = (int) view.getTag();
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.rl_watch_item:
                case R.id.rl_deal_item:
                case R.id.tv_opinions_money_artificial_item:
                case R.id.tv_instruction_money_artificial_item:
                    // All four views report PRACTISE, so the listener tells the actions apart by
                    // view.getId().
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, pos);
                    break;
            }
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView schoolName;//学校名称
        TextView canteenName;//食堂名称
        TextView money;//餐费支出
        TextView totalMoney;//餐费收入
        TextView proportion;//比例
        TextView month;//预警月
        TextView status;//预警状态
        TextView opinions;//处理意见
        TextView dealTime;//处理时间
        TextView instruction;//上级指示
        TextView instructionTime;//上级指示时间
        TextView coefficient;//预警系数
        TextView status1;//左上角状态
        RelativeLayout watch;//查看图     // 如果没有,不显示
        RelativeLayout deal;//处理

        public MyHolder(View view) {
            super(view);
            schoolName = (TextView) view.findViewById(R.id.tv_school_name_money_artificial_item);
            canteenName = (TextView) view.findViewById(R.id.tv_canteen_name_money_artificial_item);
            money = (TextView) view.findViewById(R.id.tv_money_artificial_item);
            totalMoney = (TextView) view.findViewById(R.id.tv_total_price_money_artificial_item);
            proportion = (TextView) view.findViewById(R.id.tv_proportion_money_artificial_item);
            month = (TextView) view.findViewById(R.id.tv_month_artificial_item);
            status = (TextView) view.findViewById(R.id.tv_status_money_artificial_item);
            opinions = (TextView) view.findViewById(R.id.tv_opinions_money_artificial_item);
            dealTime = (TextView) view.findViewById(R.id.tv_deal_time_money_artificial_item);
            instruction = (TextView) view.findViewById(R.id.tv_instruction_money_artificial_item);
            instructionTime = (TextView) view.findViewById(R.id.tv_instruction_time_money_artificial_item);
            status1 = (TextView) view.findViewById(R.id.tv_status_item);
            watch = (RelativeLayout) view.findViewById(R.id.rl_watch_item);
            deal = (RelativeLayout) view.findViewById(R.id.rl_deal_item);
            coefficient = (TextView) view.findViewById(R.id.tv_coefficient_money_artificial_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ArtificialWarningAdapter.ViewName viewName, int position);
    }

    /**
     * Stays null until setmOnItemClickListener is called; until then onClick ignores clicks.
     */
    private ArtificialWarningAdapter.OnItemClickListener mOnItemClickListener;

    public enum ViewName {
        ITEM,
        PRACTISE
    }
}
