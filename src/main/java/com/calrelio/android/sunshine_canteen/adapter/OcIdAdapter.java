/*
 * Lists OcIdBean.DatasBean entries as a name with a checkbox and keeps each bean's checked flag in
 * step with its box. A tap writes the new state into the bean and then reports the bean and that
 * state to an OcidPopListener. That listener must be set through setListener before the first tap,
 * because the click handler calls it without a null check. setFilter swaps in another list and
 * redraws every row.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.listener.OcidPopListener;

import java.util.List;

public class OcIdAdapter extends RecyclerView.Adapter<OcIdAdapter.MyHolder> {
    Context mContext;
    /**
     * Holds the checked state of each row inside the beans themselves, so the state survives view
     * recycling.
     */
    List<OcIdBean.DatasBean> mListBean;
    OcidPopListener mListener;

    public OcIdAdapter(Context context, List<OcIdBean.DatasBean> ocIdBeanList) {
        this.mContext = context;
        this.mListBean = ocIdBeanList;
    }

    /**
     * Uses a full refresh because the new list may differ from the old one in size and order.
     */
    public void setFilter(List<OcIdBean.DatasBean> listData) {
        this.mListBean = listData;
        notifyDataSetChanged();//刷新
    }
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        CheckBox checkBox;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name_acceptor_item);
            checkBox = itemView.findViewById(R.id.cb_acceptor_item);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout params of the item's root element are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_acceptor_stock_in, null, true);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.tvName.setText(mListBean.get(position).getName());
        // Set on every bind so that a recycled box shows this bean's state and not the state of
        // the row it last showed.
        holder.checkBox.setChecked(mListBean.get(position).isChecked());
        // The tag carries the row index that the click handler reads back.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) holder.checkBox.getTag();
                // When onClick runs, the box has already toggled, so "not checked" means the user
                // just cleared it.
                if (!holder.checkBox.isChecked()) {
                    mListBean.get(index).setChecked(false);
                    mListener.setText(mListBean.get(index), false);
                } else {
                    mListBean.get(index).setChecked(true);
                    mListener.setText(mListBean.get(index), true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    public void setListener(OcidPopListener listener) {
        this.mListener = listener;
    }
}
