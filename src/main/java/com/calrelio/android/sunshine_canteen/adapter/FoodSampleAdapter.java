/*
 * Shows food sample records from FoodSampleListBean.DataBean in item_food_sample rows. Each row
 * has canteen, organ, sample type and name, meal, sampler, creation date, address and unsealing
 * time, plus browse, change, delete, detail and copy actions. The adapter is the click handler for
 * those actions. Binding stores the row position in each action view's tag, and onClick forwards
 * the tapped view, PRACTISE and that position to one OnItemClickListener. removeItem deletes from
 * the shared list and refreshes the rows after it so their tags stay correct.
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
import com.calrelio.android.sunshine_canteen.bean.FoodSampleListBean;

import java.util.List;

public class FoodSampleAdapter extends RecyclerView.Adapter<FoodSampleAdapter.MyHolder> implements View.OnClickListener {

    List<FoodSampleListBean.DataBean> mList;
    Context mContext;

    /**
     * Null until setmOnItemClickListener is called; taps are dropped until then.
     */
    private FoodSampleAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener eventListener) {
        this.mOnItemClickListener = eventListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FoodSampleAdapter.ViewName viewName, int position);
    }

    /**
     * onClick sends PRACTISE for every view it handles, so receivers tell the actions apart by
     * view id.
     */
    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    public FoodSampleAdapter(List<FoodSampleListBean.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag written during this view's latest bind, not from the
        // holder.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_browse_food_sample:
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                case R.id.tv_copy_item:
                    mOnItemClickListener.onItemClick(v, FoodSampleAdapter.ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_food_sample, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        FoodSampleListBean.DataBean dataBean = mList.get(position);
        //餐厅名字
        holder.canteenName.setText(dataBean.getOcName());
        //留样单位名字
        holder.organName.setText(dataBean.getOrganName());
        //样品类型
        holder.typeSample.setText(dataBean.getSampleTypeText());
        //样品名称
        holder.sampleName.setText(dataBean.getSampleName());
        holder.meals.setText(dataBean.getMealTimesText());
        //留样人
        holder.sampler.setText(dataBean.getSamplerName());
        //留样时间
        holder.crtTiem.setText(dataBean.getCrtTime().substring(0, 10));
        holder.address.setText(dataBean.getSampleAddress());
        holder.unBlockTime.setText(dataBean.getUnsealingTime());
        // Recycled holders may carry a previous row's state, so each branch sets text, colour and
        // listener. With no image the label gets no listener and cannot be tapped.
        if (TextUtils.isEmpty(dataBean.getIsImage())) {
            holder.browse.setText("无图片");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.browse.setOnClickListener(null);
        } else {
            holder.browse.setText("浏览");
            holder.browse.setTag(position);
            holder.browse.setOnClickListener(this);
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.blue));
        }

        // Tags are refreshed on every bind so a reused view reports the row it now shows.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.detail.setTag(position);
        holder.copy.setTag(position);
        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        holder.detail.setOnClickListener(this);
        holder.copy.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView canteenName;
        TextView organName;
        TextView typeSample;
        TextView sampleName;
        TextView meals;
        TextView browse;
        TextView sampler;
        TextView crtTiem;
        TextView address;
        TextView unBlockTime;

        TextView change;
        TextView del;
        TextView detail;
        TextView copy;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            canteenName = itemView.findViewById(R.id.tv_name_canteen_item_food_sample);
            organName = itemView.findViewById(R.id.tv_organ_name_item);
            typeSample = itemView.findViewById(R.id.tv_type_food_sample);
            sampleName = itemView.findViewById(R.id.tv_name_food_sample);
            meals = itemView.findViewById(R.id.tv_meals_food_sample);
            browse = itemView.findViewById(R.id.tv_browse_food_sample);
            sampler = itemView.findViewById(R.id.tv_sampler_food_sample);
            crtTiem = itemView.findViewById(R.id.tv_time_sample_food_sample);
            address = itemView.findViewById(R.id.tv_address_sample_food_sample);
            unBlockTime = itemView.findViewById(R.id.tv_time_unblock_food_sample);

            change = itemView.findViewById(R.id.tv_change_item);
            del = itemView.findViewById(R.id.tv_del_item);
            detail = itemView.findViewById(R.id.tv_detail_item);
            copy = itemView.findViewById(R.id.tv_copy_item);
        }

    }

    /**
     * @param position 定义方法删除指定位置
     */
    public void removeItem(int position) {
        // The removal comes before the notifications so getItemCount already gives the new size.
        // The range change rebinds the rows that moved up; for example, after deleting index 0 of
        // 3, the former index 1 gets tag 0.
        mList.remove(position);
        //删除动画
        notifyItemRemoved(position);
        //删除后重新排列
        notifyItemRangeChanged(position, getItemCount());
    }
}
