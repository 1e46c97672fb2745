/*
 * Lists five-disease leave records in a RecyclerView, showing canteen name, work type, quit time
 * and restart time on each card. onBindViewHolder never changes the visibility of the action
 * views. Each bind tags the edit, delete, detail and copy views with the row position and routes
 * their clicks through onClick to the OnItemClickListener. removeItem deletes from the shared list
 * and rebinds the rows after it so those tags stay in step.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.FiveDiseaseLeaveBean;

import java.util.List;

public class FiveDiseaseLeaveAdapter extends RecyclerView.Adapter<FiveDiseaseLeaveAdapter.ViewHolder> implements View.OnClickListener{
    List<FiveDiseaseLeaveBean.DataBean> mList;
    /**
     * Keeps the caller's list by reference; no Context is held because inflation uses the
     * parent's.
     */
    public FiveDiseaseLeaveAdapter(List<FiveDiseaseLeaveBean.DataBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public FiveDiseaseLeaveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_five_disease_leave, parent, false);
        return new ViewHolder(view);
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Null until set, and taps are ignored while it is.
     */
    private FiveDiseaseLeaveAdapter.OnItemClickListener mOnItemClickListener;
    @Override
    public void onBindViewHolder(@NonNull FiveDiseaseLeaveAdapter.ViewHolder holder, int position) {
        FiveDiseaseLeaveBean.DataBean dataBean=mList.get(position);

        holder.canteenName.setText(dataBean.getOcName());
        holder.workType.setText(dataBean.getWorkType());
        holder.quitTime.setText(dataBean.getQuitTime());
        holder.restartTime.setText(dataBean.getRestartTime());
        // Tags are rewritten on each bind because recycled holders move between rows, and onClick
        // reads them back as positions.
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
        // The cast needs the Integer tag written in onBindViewHolder.
        int position=(int)v.getTag();
        if (mOnItemClickListener!=null){
            switch (v.getId()){
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                // Copy joins the three shared actions; all four reach the listener as PRACTISE and
                // differ only by view id.
                case R.id.tv_copy_item:

                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE,position);//把事件传出去
                    break;
            }
        }
    }

    /**
     * 点击事件的接口定义
     */
    public interface OnItemClickListener{//define interface
        void onItemClick(View view, ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView canteenName;
        TextView workType;
        TextView quitTime;
        TextView restartTime;
        TextView change;
        TextView del;
        TextView detail;
        TextView copy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            canteenName=itemView.findViewById(R.id.tv_canteen_name_item);
            workType=itemView.findViewById(R.id.tv_work_type_item);
            quitTime=itemView.findViewById(R.id.tv_quit_time_item);
            restartTime=itemView.findViewById(R.id.tv_restart_time_item);
            change=itemView.findViewById(R.id.tv_change_item);
            del=itemView.findViewById(R.id.tv_del_item);
            detail=itemView.findViewById(R.id.tv_detail_item);
            copy=itemView.findViewById(R.id.tv_copy_item);
        }
    }
    /**
     * 删除 item.
     */
    public void removeItem(int position) {
        mList.remove(position);
        // The range change rebinds the rows from position onward; deleting row 0 of three makes
        // the old row 1 report position 0.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,getItemCount());

    }
}
