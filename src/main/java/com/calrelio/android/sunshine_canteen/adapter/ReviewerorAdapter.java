/*
 * Lists selectable people as a name and a checkbox per row. The checked flag lives in each bean.
 * Binding copies it onto the checkbox, and a tap writes the new state back to the bean. The tap
 * then reports the bean and that state through the PopListener given to setListener.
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
import com.calrelio.android.sunshine_canteen.listener.PopListener;

import java.util.List;

public class ReviewerorAdapter extends RecyclerView.Adapter<ReviewerorAdapter.MyHolder> {

    Context mContext;
    List<OcIdBean.DatasBean> mListBean;
    /**
     * Must be set through setListener before the first checkbox tap, because the click handler
     * calls it without checking for null.
     */
    PopListener mListener;

    public ReviewerorAdapter(Context context, List<OcIdBean.DatasBean> listBean) {
        this.mContext = context;
        this.mListBean = listBean;
    }

    @Override
    public ReviewerorAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the true attach flag has no effect and the layout root is returned
        // unattached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_acceptor_stock_in, null, true);
        return new ReviewerorAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReviewerorAdapter.MyHolder holder, final int position) {
        holder.tvName.setText(mListBean.get(position).getName());
        // Restoring the state from the bean stops a recycled checkbox from showing the previous
        // row's state. setChecked does not fire an OnClickListener, so this line never reports to
        // mListener.
        holder.checkBox.setChecked(mListBean.get(position).isChecked());
        holder.checkBox.setTag(position);
        // A fresh listener is attached on each bind, replacing the one left by the row's previous
        // binding.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set in the same bind, so it holds the same index. By the time
                // onClick runs, the CheckBox has already toggled, so isChecked gives the new
                // state.
                int position = (int) holder.checkBox.getTag();
                if (holder.checkBox.isChecked()) {
                    mListBean.get(position).setChecked(true);
                    mListener.setText(mListBean.get(position), true);
                } else {
                    mListBean.get(position).setChecked(false);
                    mListener.setText(mListBean.get(position), false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
        return mListBean.size();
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

    public void setListener(PopListener listener) {
        this.mListener = listener;
    }
}
