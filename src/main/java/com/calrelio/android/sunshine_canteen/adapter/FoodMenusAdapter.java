/*
 * Lists FoodMenusBean.DataBean records in itme_food_menus rows for picking one, each with a choose
 * text and a watch text. Taps go to two separate callbacks, each registered through its own
 * overload of setmListener. Each callback receives the bean read from the list at the bound
 * position, together with that position.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.FoodMenusBean;

import java.util.List;

public class FoodMenusAdapter extends RecyclerView.Adapter<FoodMenusAdapter.MyHolder> {

    List<FoodMenusBean.DataBean> mBeanList;
    Context mContext;

    public FoodMenusAdapter(List<FoodMenusBean.DataBean> mBeanList, Context mContext) {
        this.mBeanList = mBeanList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate() param1 布局资源id  param2:父布局  param3 是否添加到父布局中
        View view = LayoutInflater.from(mContext).inflate(R.layout.itme_food_menus, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        FoodMenusBean.DataBean dataBean = mBeanList.get(position);
        holder.canteenCompany.setText(dataBean.getOcName());
        holder.date.setText(dataBean.getAdTime());
        holder.week.setText(dataBean.getWeeklyTimeName());
        holder.meals.setText(dataBean.getMealTimesType());
        holder.menusType.setText(dataBean.getRecipesTypeName());
        holder.remarker.setText(dataBean.getRemark());

        // A new listener is attached on every bind, replacing the one left from the holder's
        // previous row, and it captures the position of this bind. mListener is called without a
        // null check, so it must be registered before rows can be tapped.
        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onChooseListener(mBeanList.get(position), position);
            }
        });

        // The same pattern applies to the browse view, which calls mWatchListener; that listener
        // must likewise be set beforehand.
        holder.watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWatchListener.onWatchListener(mBeanList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached for it.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    public interface onChooseSelecterListener {
        void onChooseListener(FoodMenusBean.DataBean dataBean, int position);
    }

    public interface onWatchListener {
        void onWatchListener(FoodMenusBean.DataBean dataBean, int position);
    }

    onChooseSelecterListener mListener;
    onWatchListener mWatchListener;

    /**
     * The overload is chosen at compile time by the argument's declared type: an
     * onChooseSelecterListener fills mListener, and an onWatchListener fills mWatchListener.
     */
    public void setmListener(onChooseSelecterListener mListener) {
        this.mListener = mListener;
    }

    public void setmListener(onWatchListener mWatchListener) {
        this.mWatchListener = mWatchListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView canteenCompany;
        TextView choose;
        TextView date;
        TextView week;
        TextView meals;
        TextView menusType;
        TextView remarker;
        TextView watch;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            canteenCompany = itemView.findViewById(R.id.tv_canteen_company_item);
            choose = itemView.findViewById(R.id.tv_choose_item);
            date = itemView.findViewById(R.id.tv_date_item);
            week = itemView.findViewById(R.id.tv_week_item);
            meals = itemView.findViewById(R.id.tv_meals_item);
            menusType = itemView.findViewById(R.id.tv_type_menus_item);
            remarker = itemView.findViewById(R.id.tv_remarker_item);
            watch = itemView.findViewById(R.id.tv_browse_item);
        }
    }
}
