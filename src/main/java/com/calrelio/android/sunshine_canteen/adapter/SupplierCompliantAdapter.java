/*
 * Lists supplier complaints in a RecyclerView with the item_supplier_complaint layout, one row per
 * DataBean. onBindViewHolder fills each row's text and shows the delete and change buttons only
 * for status "1". It makes the picture label clickable only when the bean's isPath is "1". Each
 * clickable view carries its row position as a tag. onClick, which the adapter implements itself,
 * passes the view and that position to the registered listener. removeItem deletes from the shared
 * list and refreshes the rows that shifted.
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
import com.calrelio.android.sunshine_canteen.bean.SupplierComplaintBean;

import java.util.List;

public class SupplierCompliantAdapter extends RecyclerView.Adapter<SupplierCompliantAdapter.MyHolder> implements View.OnClickListener {
    /**
     * Kept by reference, so removeItem changes the caller's list. A null list counts as empty in
     * getItemCount.
     */
    List<SupplierComplaintBean.DataBean> mListBean;
    Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public SupplierCompliantAdapter(List<SupplierComplaintBean.DataBean> listBean, Context context) {
        this.mListBean = listBean;
        this.mContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supplier_complaint, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        SupplierComplaintBean.DataBean bean = mListBean.get(position);
        holder.supplierName.setText(bean.getSupplierName());
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        holder.status.setText(bean.getStatusName());
        holder.remark.setText(bean.getRemark());

        // getStatus() must not be null, because equals is called on it. Any status other than "1"
        // hides both buttons. Setting GONE explicitly stops a recycled row from keeping the
        // buttons of an earlier status-"1" row.
        if (bean.getStatus().equals("1")) {
            holder.del.setVisibility(View.VISIBLE);
            holder.change.setVisibility(View.VISIBLE);
        } else {
            holder.del.setVisibility(View.GONE);
            holder.change.setVisibility(View.GONE);
        }


        // The null check sends a missing isPath to the no-picture branch. That branch clears the
        // listener, so a recycled row that used to be clickable stops reporting taps when there is
        // no picture.
        if (bean.getIsPath() != null && bean.getIsPath().equals("1")) {
            holder.src.setText("预览");
            holder.src.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.src.setOnClickListener(this);
        } else {
            holder.src.setText("无图片");
            holder.src.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.src.setOnClickListener(null);
        }
        // The tag is set on the picture label even when it has no listener, so it stays in step
        // with the row either way.
        holder.src.setTag(position);
        holder.replay.setTag(position);
        holder.replay.setOnClickListener(this);

        holder.del.setTag(position);
        holder.del.setOnClickListener(this);
        holder.change.setTag(position);
        holder.change.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (null != mOnItemClickListener) {
            switch (v.getId()) {
                // All four ids share one call with PRACTISE, so the listener must read
                // view.getId() to know which view was tapped.
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_pic_item:
                case R.id.tv_replay_item:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return mListBean == null ? 0 : mListBean.size();
    }

    //删除
    public void removeItem(int position) {
        mListBean.remove(position);    //删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方
        // This rebinds from the removed index onward so that shifted rows get fresh tags. For
        // example, after removing index 0 of 3, the row that was at 1 is rebound with tag 0.
        notifyItemRangeChanged(position, getItemCount()); //刷新被删除数据，以及其后面的数据
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView supplierName;
        TextView title;
        TextView content;
        TextView status;
        TextView remark;
        TextView src;
        TextView replay;
        TextView del;
        TextView change;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            supplierName = itemView.findViewById(R.id.tv_supplier_name_item);
            title = itemView.findViewById(R.id.tv_title_item);
            content = itemView.findViewById(R.id.tv_content_item);
            status = itemView.findViewById(R.id.tv_status_item);
            remark = itemView.findViewById(R.id.tv_remark_item);
            src = itemView.findViewById(R.id.tv_pic_item);
            replay = itemView.findViewById(R.id.tv_replay_item);
            del = itemView.findViewById(R.id.tv_del_item);
            change = itemView.findViewById(R.id.tv_change_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SupplierCompliantAdapter.ViewName viewName, int position);
    }
}
