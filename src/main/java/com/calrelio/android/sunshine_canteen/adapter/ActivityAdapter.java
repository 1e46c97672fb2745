/*
 * Binds activity records to rows showing canteen, semester, activity name and time, total amount,
 * diner count, status, remark and creation time, plus a choose control and two picture controls.
 * The notice-picture and food-picture controls are each styled as a green button and made
 * clickable only when their own path is non-empty. Clicks on these controls go to the adapter's
 * onClick, which reads the row position from the view's tag and hands the view and position to the
 * listener set through setmOnItemClickListener, if one is set.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.MyHolder> implements View.OnClickListener {
    List<ActivityBean.DataBean> mList;
    Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ActivityAdapter(List<ActivityBean.DataBean> list,Context context){
        mList=list;
        mContext=context;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_activity,parent,false);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ActivityBean.DataBean bean=mList.get(position);
        holder.canteenName.setText(bean.getOcName());
        holder.term.setText(bean.getSemesterName());
        holder.actName.setText(bean.getAgencyActivityName());
        holder.incomeTime.setText(bean.getAgencyActivityTime());
        // Concatenating with an empty string hands setText a String; an int passed directly would
        // instead be read as a string resource id.
        holder.totalMoney.setText(""+bean.getTotalAmount());
        holder.mealNum.setText(""+bean.getDinerCnt());
        holder.remark.setText(bean.getRemark());
        holder.crtTime.setText(bean.getCrtTime());
        holder.status.setText(bean.getStatusName());
        // The two paths are checked separately, so a record can have a browsable notice picture
        // and no food picture, or the other way round.
        String isPic1=bean.getIsPath1();
        String isPic2=bean.getIsPath2();
        // Active style: "浏览" in white on the green drawable, with the row position as tag and this
        // adapter as listener.
        if (!TextUtils.isEmpty(isPic1)){
            holder.noticePic.setText("浏览");
            holder.noticePic.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.noticePic.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_green));
            holder.noticePic.setTag(position);
            holder.noticePic.setOnClickListener(this);
        }else {
            holder.noticePic.setText("无图片");
            holder.noticePic.setTextColor(mContext.getResources().getColor(R.color.deep_grey));
            holder.noticePic.setBackground(null);
            holder.noticePic.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(isPic2)){
            holder.foodPic.setText("浏览");
            holder.foodPic.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.foodPic.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_green));
            holder.foodPic.setTag(position);
            holder.foodPic.setOnClickListener(this);
        }else {
            holder.foodPic.setText("无图片");
            holder.foodPic.setTextColor(mContext.getResources().getColor(R.color.deep_grey));
            holder.foodPic.setBackground(null);
            holder.foodPic.setOnClickListener(null);
        }
        // The choose control is active on every row.
        holder.choose.setTag(position);
        holder.choose.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Only the choose control and any picture control whose path was non-empty carry a tag and
        // this listener, so the cast reads a position set at the latest bind.
        int mTag=(Integer)v.getTag();
        if (mOnItemClickListener!=null){
            // Each case reports ViewName.PRACTISE; the listener separates choose, notice picture
            // and food picture by view.getId().
            switch (v.getId()){
                case R.id.tv_choose_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
                case R.id.tv_notice_pic_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
                case R.id.tv_food_pic_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
            }
        }

    }
    public interface OnItemClickListener {
        /**
         * 点击子项
         * @param view 该item的局部控件
         * @param viewName 控件枚举值
         * @param position 点击的子项下标
         */
        void onItemClick(View view,ViewName viewName, int position);
    }

    public static enum ViewName{
        ITEM,
        PRACTISE
    };
   class MyHolder extends StockInAdapter.ViewHolder{
        /**
         * The twelve views are looked up once per inflated row.
         */
        TextView canteenName,choose,term,actName,noticePic,foodPic,incomeTime,totalMoney,mealNum,status,remark,crtTime;
        public MyHolder(View view){
            super(view);
            canteenName=view.findViewById(R.id.tv_canteen_name_item);
            choose=view.findViewById(R.id.tv_choose_item);
            term=view.findViewById(R.id.tv_term_item);
            actName=view.findViewById(R.id.tv_activity_name_item);
            noticePic=view.findViewById(R.id.tv_notice_pic_item);
            foodPic=view.findViewById(R.id.tv_food_pic_item);
            incomeTime=view.findViewById(R.id.tv_date_income_item);
            totalMoney=view.findViewById(R.id.tv_total_money_item);
            mealNum=view.findViewById(R.id.tv_meal_num_item);
            status=view.findViewById(R.id.tv_status_item);
            remark=view.findViewById(R.id.tv_remark_item);
            crtTime=view.findViewById(R.id.tv_crt_time_item);
        }
    }
}
