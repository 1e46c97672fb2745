/*
 * Shows canteen menu records in a RecyclerView, one item_foodmenu row per
 * FoodMenuListBean.DataBean, and turns taps on a row's action texts into calls on a single
 * OnItemClickListener. The adapter itself is the click handler for every action view.
 * onBindViewHolder stores the row position as each view's tag, and onClick reads that tag back and
 * forwards the view, PRACTISE and the position. removeItem keeps the list and the stored tags in
 * step after a deletion.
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
import com.calrelio.android.sunshine_canteen.bean.FoodMenuListBean;

import java.util.List;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.MyHolder> implements View.OnClickListener {

    /**
     * The caller's list, kept by reference; removeItem changes it in place, and a null list gives
     * zero rows.
     */
    List<FoodMenuListBean.DataBean> mList;
    Context mContext;

    public FoodMenuAdapter(List<FoodMenuListBean.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Single receiver for all action taps; while it is null, onClick drops every tap.
     */
    private FoodMenuAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener eventListener) {
        this.mOnItemClickListener = eventListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FoodMenuAdapter.ViewName viewName, int position);
    }

    /**
     * onClick passes PRACTISE for every view it handles, so the listener tells the actions apart
     * by view.getId().
     */
    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in onBindViewHolder, so the value is the row position as of
        // this view's latest bind.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // The six ids fall through to one call; any other id is ignored.
            switch (v.getId()) {
                case R.id.tv_food_menu_list_item:
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                case R.id.tv_copy_item:
                case R.id.tv_browse_item:
                    mOnItemClickListener.onItemClick(v, FoodMenuAdapter.ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_foodmenu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        FoodMenuListBean.DataBean dataBean = mList.get(position);
        //餐厅名字
        holder.canteenName.setText(dataBean.getOcName());
        //日期
        holder.date.setText(dataBean.getAdTime());
        holder.week.setText(dataBean.getWeeklyTimeName());
        holder.mealTimes.setText(dataBean.getMealTimesType());
        holder.menuType.setText(dataBean.getRecipesTypeName());
        holder.remark.setText(dataBean.getRemark());
        // Rows are recycled, so each branch resets text, colour and listener. With a null or empty
        // image path the label is left without a listener, so a handler from a previous row cannot
        // fire here.
        if (TextUtils.isEmpty(dataBean.getIsPath())) {
            holder.browse.setText("无图片");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.browse.setOnClickListener(null);
        } else {
            holder.browse.setText("浏览");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.browse.setTag(position);
            holder.browse.setOnClickListener(this);
        }
        // Every action view gets the current position as its tag on each bind, so a recycled view
        // never reports its old row.
        holder.menuList.setTag(position);
        holder.menuList.setOnClickListener(this);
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
        TextView menuList;
        TextView date;
        TextView week;
        TextView mealTimes;
        TextView menuType;
        TextView remark;

        TextView browse;
        TextView change;
        TextView del;
        TextView detail;
        TextView copy;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            canteenName = itemView.findViewById(R.id.tv_name_canteen_item);
            date = itemView.findViewById(R.id.tv_date_item);
            menuList = itemView.findViewById(R.id.tv_food_menu_list_item);
            week = itemView.findViewById(R.id.tv_week_item);
            mealTimes = itemView.findViewById(R.id.tv_mealtimes_item);
            menuType = itemView.findViewById(R.id.tv_menu_type_item);
            remark = itemView.findViewById(R.id.tv_remark_item);

            browse = itemView.findViewById(R.id.tv_browse_item);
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
        // The list is changed before the notifications so they match getItemCount. The range
        // update rebinds the rows from position onward so their tags shift down by one; for
        // example, deleting index 2 of 5 makes the former index 3 rebind with tag 2.
        mList.remove(position);
        //删除动画
        notifyItemRemoved(position);
        //删除后重新排列
        notifyItemRangeChanged(position, getItemCount());
    }
}
