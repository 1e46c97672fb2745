/*
 * Shows tendering records in a RecyclerView, one row per list entry, with supplier, canteen name
 * and tendering time plus four action labels. Each bind tags the action labels with the row
 * position and routes their clicks to this adapter's onClick. onClick reads the tag back and
 * passes the clicked view and position to the one registered listener. Clicks do nothing until
 * setmOnItemClickListener is called, and deletions should go through removeItem so the list and
 * the displayed rows stay in step.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.FoodTenderingInfoBean;

import java.util.List;

public class FoodTenderingInfoAdapter extends RecyclerView.Adapter<FoodTenderingInfoAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * Held by reference, not copied, so changes the caller makes to this list show only after a
     * notify call.
     */
    List<FoodTenderingInfoBean.DataBean> mList;
    /**
     * Used only to resolve colour resources for the preview label.
     */
    Context mContext;
    private FoodTenderingInfoAdapter.OnItemClickListener mOnItemClickListener;

    public FoodTenderingInfoAdapter(List<FoodTenderingInfoBean.DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public FoodTenderingInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself; the parent is still
        // passed so the item layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_tendering_info, parent, false);
        return new FoodTenderingInfoAdapter.ViewHolder(view);
    }

    public FoodTenderingInfoAdapter.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(FoodTenderingInfoAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(FoodTenderingInfoAdapter.ViewHolder holder, int position) {
        FoodTenderingInfoBean.DataBean dataBean = mList.get(position);
        holder.supplier.setText(dataBean.getSupplierName());
        holder.canteenName.setText(dataBean.getOcName());
        holder.tenderingTime.setText(dataBean.getTenderingTime());

        // A non-null image field sets the preview label to its blue "preview" text. Otherwise it
        // shows the "no image" text in the normal text colour.
        if (dataBean.getIsImage() != null)
        {
            holder.watch.setText("预览");
            holder.watch.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.watch.setOnClickListener(this);
        }
        else
        {
            holder.watch.setText("无图片");
            holder.watch.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.watch.setOnClickListener(null);
        }

        // Tags carry the adapter position so one shared onClick can tell which row was tapped.
        // They are reset on every bind because holders are recycled across rows.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.detail.setTag(position);
        holder.watch.setTag(position);

        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        holder.detail.setOnClickListener(this);
        holder.watch.setOnClickListener(this);//预览
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onClick(View v) {
        // The tag is the Integer stored in onBindViewHolder and is unboxed here.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Every matched id reports PRACTISE, so the listener must read view.getId() to tell
            // change, delete, detail and preview apart.
            switch (v.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                case R.id.tv_watch_item:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    public void removeItem(int position) {
        // The item is removed from the shared list first so getItemCount matches the notify calls
        // that follow.
        mList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up, so they are rebound to refresh their position tags.
        // With five rows and position 2 removed, the old rows 3 and 4 become 2 and 3.
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView supplier;
        TextView canteenName;
        TextView tenderingTime;
        TextView watch;
        TextView change;
        TextView del;
        TextView detail;

        public ViewHolder(View itemView) {
            super(itemView);
            supplier = (TextView) itemView.findViewById(R.id.tv_supplier_item);
            canteenName = (TextView) itemView.findViewById(R.id.tv_canteen_name_item);
            tenderingTime = (TextView) itemView.findViewById(R.id.tv_tendering_time_item);
            watch = (TextView) itemView.findViewById(R.id.tv_watch_item);
            change = (TextView) itemView.findViewById(R.id.tv_change_item);
            del = (TextView) itemView.findViewById(R.id.tv_del_item);
            detail = (TextView) itemView.findViewById(R.id.tv_detail_item);
        }
    }
}
