/*
 * Shows the reply records of a supplier complaint in a RecyclerView, one row per DataBean from the
 * list passed in, using the item_complaint_feedback_manager layout. onBindViewHolder fills in the
 * text, builds a five-column picture grid when the row has URLs, and stores the row position as
 * the tag of the change and delete buttons. The adapter is itself the click listener for those
 * buttons. onClick reads the tag back and passes the view and position to the listener set through
 * setmOnItemClickListener. removeItem edits the shared list in place and tells the RecyclerView
 * which rows moved.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.SupplierComplaintReplayBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.List;

public class SupplierComplaintReplayAdapter extends RecyclerView.Adapter<SupplierComplaintReplayAdapter.MyHolder> implements View.OnClickListener {
    /**
     * The list is kept by reference, not copied, so removeItem changes the caller's list too. A
     * null list is shown as empty by getItemCount.
     */
    List<SupplierComplaintReplayBean.DataBean> mListBean;
    Context mContext;
    /**
     * Stays null until setmOnItemClickListener is called, and onClick drops any tap that comes
     * before then.
     */
    private SupplierComplaintReplayAdapter.OnItemClickListener mOnItemClickListener;

    public SupplierComplaintReplayAdapter(List<SupplierComplaintReplayBean.DataBean> listBean, Context context) {
        this.mListBean = listBean;
        this.mContext = context;
    }

    public void setmOnItemClickListener(SupplierComplaintReplayAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public SupplierComplaintReplayAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complaint_feedback_manager, parent, false);
        return new SupplierComplaintReplayAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SupplierComplaintReplayAdapter.MyHolder holder, int position) {
        SupplierComplaintReplayBean.DataBean bean = mListBean.get(position);
        holder.content.setText(bean.getReplyContent());
        holder.status.setText(bean.getStatusName());
        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // row with no URLs would still show the previous row's picture grid.
        if (bean.getUrls() != null) {
            holder.rvPic.setVisibility(View.VISIBLE);
            List<String> urls = CommonUtils.stringToList(bean.getUrls());
            // A new PicAdapter and grid manager are built on every bind, so the grid always
            // matches the current bean. Each grid row holds five pictures.
            PicAdapter picAdapter = new PicAdapter(urls, mContext, "detail", false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
            holder.rvPic.setLayoutManager(gridLayoutManager);
            holder.rvPic.setAdapter(picAdapter);
            picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, List<String> list, int pos) {
                }
            });
        } else {
            holder.rvPic.setVisibility(View.GONE);
        }

        // The tag holds the position this holder was last bound at. onClick unboxes it, so it has
        // to be set here before the listener can fire.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mListBean == null ? 0 : mListBean.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView status;
        TextView change;
        TextView del;
        LinearLayout deal;
        RecyclerView rvPic;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content_item);
            status = itemView.findViewById(R.id.tv_status_item);
            change = itemView.findViewById(R.id.tv_change_item);
            del = itemView.findViewById(R.id.tv_del_item);
            deal = itemView.findViewById(R.id.ll_deal_item);
            rvPic = itemView.findViewById(R.id.rv_pic_item);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons report PRACTISE, so the listener must tell change from delete through
        // view.getId().
        int position = (int) v.getTag();
        if (null != mOnItemClickListener) {
            switch (v.getId()) {
                case R.id.tv_change_item:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                case R.id.tv_del_item:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }

        }
    }

    //删除
    public void removeItem(int position) {
        mListBean.remove(position);    //删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方
        // After removing index 2 of 5, the rows that were at 3 and 4 are now at 2 and 3. This call
        // makes them rebind so their button tags hold the new positions.
        notifyItemRangeChanged(position, getItemCount()); //刷新被删除数据，以及其后面的数据
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SupplierComplaintReplayAdapter.ViewName viewName, int position);
    }
}
