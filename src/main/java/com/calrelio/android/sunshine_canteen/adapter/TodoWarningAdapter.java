/*
 * Shows to-do warning records in a RecyclerView using the item_todo_warning layout, one row per
 * DataBean. onBindViewHolder copies the bean's text fields into the row. It then uses the status
 * code to pick which of the watch and deal panels appear, and which colour and label the status
 * badge gets. The two panels and the remark, opinions and instruction texts all carry the row
 * position as a tag and use the adapter as their click listener. onClick hands the view and
 * position to the listener set with setmOnItemClickListener. No method here changes the list.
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
import com.calrelio.android.sunshine_canteen.bean.TodoWarningBean;

import java.util.List;

public class TodoWarningAdapter extends RecyclerView.Adapter<TodoWarningAdapter.MyHolder> implements View.OnClickListener {
    List<TodoWarningBean.DataBean> mListBean;
    Context mContext;
    /**
     * Null until setmOnItemClickListener is called, and onClick ignores taps while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public TodoWarningAdapter(List<TodoWarningBean.DataBean> listBean, Context context) {
        this.mListBean = listBean;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, so the context given
        // to the constructor must not be null.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_todo_warning, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        TodoWarningBean.DataBean bean = mListBean.get(position);
        holder.schoolName.setText(bean.getOrganName());
        holder.canteenName.setText(bean.getOcName());
        holder.activityName.setText(bean.getAgencyActivityName());
        holder.activityTime.setText(bean.getAgencyActivityTime());
        // String.valueOf turns the numbers into text. An int passed straight to setText would be
        // looked up as a string resource id instead.
        holder.totalMoney.setText(String.valueOf(bean.getTotalAmount()));
        holder.num.setText(String.valueOf(bean.getDinerCnt()));
        holder.status.setText(bean.getStatusText());
        holder.remarker.setText(bean.getRemark());
        holder.opinions.setText(bean.getHandlingOpinions());
        holder.dealTime.setText(bean.getHandingTime());
        holder.instruction.setText(bean.getSuperiorInstructions());
        holder.instructionTime.setText(bean.getInstructionsTime());
        // Panel choice: status "1" shows only deal. Any other status shows watch only when
        // getPath() is non-empty, and otherwise shows neither, so status "3" with an empty path
        // hides both. getStatus() must not be null. Every branch sets both panels, so a recycled
        // row keeps nothing from its last bean.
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

        // Badge choice: "2" gets the blue in-progress label and "3" the green completed label.
        // Every other code, "1" included, falls to the orange not-handled label. Each branch sets
        // both text and background, so a recycled badge never mixes two states.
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
        holder.watch.setTag(position);
        holder.deal.setTag(position);
        holder.watch.setOnClickListener(this);
        holder.deal.setOnClickListener(this);

        // These text fields are clickable too and carry the same position tag, so a tap on them
        // reaches the listener with the row's position.
        holder.opinions.setTag(position);
        holder.instruction.setTag(position);
        holder.remarker.setTag(position);
        holder.opinions.setOnClickListener(this);
        holder.instruction.setOnClickListener(this);
        holder.remarker.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mListBean == null ? 0 : mListBean.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (null != mOnItemClickListener) {
            switch (v.getId()) {
                // All five ids report PRACTISE, so the listener must check view.getId() to tell
                // them apart.
                case R.id.rl_watch_item:
                case R.id.tv_remarker_todo_item:
                case R.id.tv_opinions_todo_item:
                case R.id.tv_instruction_todo_item:
                case R.id.rl_deal_item:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }

        }
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView schoolName;
        TextView canteenName;
        TextView activityName;
        TextView activityTime;
        TextView totalMoney;
        TextView num;
        TextView status;
        TextView remarker;
        TextView opinions;
        TextView dealTime;
        TextView instruction;
        TextView instructionTime;
        TextView status1;
        RelativeLayout watch;
        RelativeLayout deal;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            schoolName = itemView.findViewById(R.id.tv_school_name_todo_item);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_todo_item);
            activityName = itemView.findViewById(R.id.tv_activity_name_todo_item);
            activityTime = itemView.findViewById(R.id.tv_activity_time_todo_item);
            totalMoney = itemView.findViewById(R.id.tv_total_money_todo_item);
            num = itemView.findViewById(R.id.tv_num_people_todo_item);
            status = itemView.findViewById(R.id.tv_status_todo_item);
            remarker = itemView.findViewById(R.id.tv_remarker_todo_item);
            opinions = itemView.findViewById(R.id.tv_opinions_todo_item);
            dealTime = itemView.findViewById(R.id.tv_deal_time_todo_item);
            instruction = itemView.findViewById(R.id.tv_instruction_todo_item);
            instructionTime = itemView.findViewById(R.id.tv_instruction_time_todo_item);
            // status1 is the badge driven by the status code, while status above shows the bean's
            // own status text.
            status1 = itemView.findViewById(R.id.tv_status_item);
            watch = itemView.findViewById(R.id.rl_watch_item);
            deal = itemView.findViewById(R.id.rl_deal_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TodoWarningAdapter.ViewName viewName, int position);
    }
}
