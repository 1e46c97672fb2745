/*
 * Shows dish records in item_school_menu rows: dish name, dish type, main material, accessories,
 * remark and canteen name. A browse label changes look depending on whether the record has an
 * image path. With no path it reads 无图片 in grey with no background; with one it reads 浏览 in white
 * on a green background. Every bind gives both the browse and detail views the row index as a tag
 * and this adapter as their click listener. onClick forwards a tap on either view to
 * OnItemClickListener with PRACTISE.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.SchoolMenuBean;

import java.util.List;

public class SchoolMenuAdapter extends RecyclerView.Adapter<SchoolMenuAdapter.MyHolder>
        implements View.OnClickListener {
    List<SchoolMenuBean.DataBean> mList;
    /**
     * Used to inflate rows and to fetch the browse label's colours and drawable.
     */
    Context mContext;
    private SchoolMenuAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(SchoolMenuAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SchoolMenuAdapter(List<SchoolMenuBean.DataBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public SchoolMenuAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_school_menu, parent, false);
        SchoolMenuAdapter.MyHolder viewHolder = new SchoolMenuAdapter.MyHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SchoolMenuAdapter.MyHolder holder, final int position) {
        SchoolMenuBean.DataBean bean = mList.get(position);
        holder.foodName.setText(bean.getDishesName());
        holder.foodType.setText(bean.getDishesTypeText());
        holder.ingredients.setText(bean.getMainMaterial());
        holder.accessories.setText(bean.getAccessories());
        holder.remark.setText(bean.getRemark());
        holder.canteemName.setText(bean.getOcName());
        // TextUtils.isEmpty treats null and "" alike as no image. Both branches set text, colour
        // and background, so a recycled row never keeps the previous record's look.
        if (TextUtils.isEmpty(bean.getIsPath())) {
            holder.browse.setText("无图片");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.deep_grey));
            holder.browse.setBackground(null);
        } else {
            holder.browse.setText("浏览");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.browse.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_green));
            holder.browse.setTag(position);
            holder.browse.setOnClickListener(this);
        }

        // These lines run after the if/else, so browse gets a tag and this listener in every row.
        // A tap on a 无图片 label is therefore forwarded like any other tap.
        holder.detail.setTag(position);
        holder.browse.setTag(position);
        holder.detail.setOnClickListener(this);
        holder.browse.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        // Both registered views, browse and detail, are tagged on every bind, so the cast always
        // finds an Integer.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // Both cases make the same call, so the receiver tells browse from detail by the
            // view's id.
            switch (view.getId()) {
                case R.id.tv_browse_item:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;

                case R.id.tv_detail_item:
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
     * An inner class, so each holder refers back to its adapter. Views are found once when the row
     * is inflated.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView foodName;
        TextView detail;
        TextView foodType;
        TextView ingredients;
        TextView accessories;
        TextView remark;
        TextView browse;
        TextView canteemName;


        public MyHolder(View itemView) {
            super(itemView);
            foodName = itemView.findViewById(R.id.tv_food_name_item);
            detail = itemView.findViewById(R.id.tv_detail_item);
            foodType = itemView.findViewById(R.id.tv_food_type_item);
            ingredients = itemView.findViewById(R.id.tv_ingredients_item);
            accessories = itemView.findViewById(R.id.tv_accessories_item);
            remark = itemView.findViewById(R.id.tv_remark_item);
            browse = itemView.findViewById(R.id.tv_browse_item);
            canteemName = itemView.findViewById(R.id.tv_canteen_name_item);

        }

    }
}
