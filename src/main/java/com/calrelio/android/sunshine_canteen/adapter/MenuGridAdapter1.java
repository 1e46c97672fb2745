/*
 * Binds MenusItemsBean entries to cells built from the item_work_menu_1 layout, showing each
 * entry's name and image resource, and reports a tap as the entry's function name. The click
 * handler is installed once per holder in onCreateViewHolder, while onBindViewHolder only
 * refreshes text and icon, so one holder serves many positions over its life. No listener is set
 * by default, so setOnItemClickListener has to run before the first tap.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.MenusItemsBean;

import java.util.List;

public class MenuGridAdapter1 extends RecyclerView.Adapter<MenuGridAdapter1.Holder> {
    List<MenusItemsBean> mList;

    private OnItemClickListener onItemClickListener;


    public MenuGridAdapter1(List<MenusItemsBean> mList) {
        this.mList = mList;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_menu_1, null);//通过getContext拿到上下文，inflate布局
        Holder holder = new Holder(view); //用自定义的holder接受参数并返回
        holder.fruitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getAdapterPosition gives the row this recycled holder shows right now; a
                // position captured in onCreateViewHolder would go stale once the holder is
                // rebound.
                int position = holder.getAdapterPosition();
                String functionName = mList.get(position).getFunctionName();
                onItemClickListener.onItemClick(v, functionName);
            }


        });

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        //通过下标获取applyname的值，并设置TextViews
        holder.mApplyNameTv.setText(this.mList.get(position).getName());
        holder.mApplyImageIv.setImageResource(this.mList.get(position).getImage());
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so RecyclerView requests no binds and mList.get is
        // never called.
        if (mList == null) {
            return 0;
        }
        return this.mList.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        private View fruitView;
        private TextView mApplyNameTv;

        private ImageView mApplyImageIv;

        public Holder(View itemView) {
            super(itemView);
            fruitView = itemView;
            mApplyNameTv =  itemView.findViewById(R.id.tv_name_menu);
            mApplyImageIv = itemView.findViewById(R.id.img_icon_menu);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String functionName);
    }

}
