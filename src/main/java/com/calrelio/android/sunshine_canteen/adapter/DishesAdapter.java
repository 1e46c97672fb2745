/*
 * Shows dishes as a checkable list, one row per bean, with a name and a checkbox that mirrors the
 * bean's checked flag. Tapping the checkbox writes the new state back into the bean and reports
 * the bean and state to the DishesPopListener. setFilter swaps in another list and rebinds every
 * row. Checked state is kept on the beans and not on the views.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.DishesBean;
import com.calrelio.android.sunshine_canteen.listener.DishesPopListener;

import java.util.List;

public class DishesAdapter extends RecyclerView.Adapter<DishesAdapter.MyHolder> {
    Context mContext;
    List<DishesBean.DatasBean> mListBean;
    DishesPopListener mListener;

    /**
     * Replaces the list reference instead of copying it. notifyDataSetChanged rebinds every row
     * because no finer change is known.
     */
    public void setFilter(List<DishesBean.DatasBean> mList){
        mListBean = mList;
        notifyDataSetChanged();
    }

    public  DishesAdapter(Context mContext, List<DishesBean.DatasBean> mListBean){
        this.mContext = mContext;
        this.mListBean = mListBean;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent the attach flag has no effect, and the root's XML layout params are
        // not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_acceptor_stock_in,null,true);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        //菜品名称
        myHolder.tvName.setText(mListBean.get(i).getName());
        //设置复选框初始值
        myHolder.checkBox.setChecked(mListBean.get(i).isChecked());
        //给复选框添加tag
        myHolder.checkBox.setTag(i);
        //设置复选框点击事件
        myHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the index from the tag at click time. The tag and listener are both reset
                // on each bind, so they always match this row.
                int position = (int) myHolder.checkBox.getTag();
                // CheckBox toggles itself before running the click listener, so isChecked already
                // holds the new state.
                if (myHolder.checkBox.isChecked()){
                    //点中状态
                    mListBean.get(position).setChecked(true);
                    mListener.setText(mListBean.get(position),true);
                }else {
                    //未点中状态
                    mListBean.get(position).setChecked(false);
                    mListener.setText(mListBean.get(position),false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read without a check.
        return mListBean.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox checkBox;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name_acceptor_item);
            checkBox = itemView.findViewById(R.id.cb_acceptor_item);
        }
    }

    /**
     * Must be set before any checkbox tap, because the click handler calls it directly.
     */
    public void setListener(DishesPopListener mListener){
        this.mListener = mListener;
    }

}
