/*
 * Lists inspection records in a RecyclerView: canteen, check time and place, problems found,
 * measures, opinions and creation time. Each row carries change, delete, detail and copy actions.
 * On bind each action label is tagged with the row position and given this adapter as its click
 * handler. onClick reads the tag and forwards the view and position to the listener set by
 * setmOnItemClickListener, and deletions go through removeItem so the list, row count and tags
 * stay consistent.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.activity.InspectRewardsPunishmentsBean;

import java.util.List;

public class InspectRewardsPunishmentsAdapter extends RecyclerView.Adapter<InspectRewardsPunishmentsAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * Held by reference, so removeItem removes from the caller's list too.
     */
    List<InspectRewardsPunishmentsBean.DataBean> mList;
    private InspectRewardsPunishmentsAdapter.OnItemClickListener mOnItemClickListener;

    public InspectRewardsPunishmentsAdapter(List<InspectRewardsPunishmentsBean.DataBean> list) {
        this.mList = list;
    }

    @Override
    public InspectRewardsPunishmentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item's layout params apply
        // while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspect_punishments, parent, false);
        return new InspectRewardsPunishmentsAdapter.ViewHolder(view);
    }

    public InspectRewardsPunishmentsAdapter.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(InspectRewardsPunishmentsAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(InspectRewardsPunishmentsAdapter.ViewHolder holder, int position) {
        InspectRewardsPunishmentsBean.DataBean dataBean = mList.get(position);
        holder.canteenName.setText(dataBean.getOcName());
        holder.checkTime.setText(dataBean.getCheckTime());
        holder.checkPlace.setText(dataBean.getCheckPlace());
        holder.exisProblems.setText(dataBean.getExisProblems());
        holder.measures.setText(dataBean.getRectificationMeasures());
        holder.opinions.setText(dataBean.getOpinions());
        holder.crtTime.setText(dataBean.getCrtTime());


        // Recycled holders need new tags on every bind, or a tap would report the row they showed
        // earlier.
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
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is an Integer set in onBindViewHolder; casting to int unboxes it.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Four action ids share one branch and one ViewName value, so the receiver switches on
            // the view's id to act.
            switch (v.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                case R.id.tv_copy_item:
                    mOnItemClickListener.onItemClick(v, InspectRewardsPunishmentsAdapter.ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    public void removeItem(int position) {
        // The list is updated before notifying so getItemCount already returns the new size.
        mList.remove(position);
        notifyItemRemoved(position);
        // Rows from the removed index onward are rebound. With four rows and index 0 removed, the
        // remaining three take positions 0 to 2 and get matching tags.
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, InspectRewardsPunishmentsAdapter.ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }


    /**
     * Static, so holders keep no reference to the adapter; all views are found once when the row
     * is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView canteenName;
        TextView checkTime;
        TextView checkPlace;
        TextView exisProblems;
        TextView measures;
        TextView opinions;
        TextView crtTime;
        TextView change;
        TextView del;
        TextView detail;

        TextView copy;

        public ViewHolder(View itemView) {
            super(itemView);
            canteenName = (TextView) itemView.findViewById(R.id.tv_canteen_name_item);
            checkTime = (TextView) itemView.findViewById(R.id.tv_check_time_item);
            checkPlace = (TextView) itemView.findViewById(R.id.tv_check_place_item);
            exisProblems = (TextView) itemView.findViewById(R.id.tv_exis_problems_item);
            measures = (TextView) itemView.findViewById(R.id.tv_measures_item);
            opinions = (TextView) itemView.findViewById(R.id.tv_opinions_item);
            crtTime = (TextView) itemView.findViewById(R.id.tv_crt_time_item);
            change = (TextView) itemView.findViewById(R.id.tv_change_item);
            del = (TextView) itemView.findViewById(R.id.tv_del_item);
            detail = (TextView) itemView.findViewById(R.id.tv_detail_item);
            copy = (TextView) itemView.findViewById(R.id.tv_copy_item);
        }
    }
}
