/*
 * Lists experience-exchange posts in a RecyclerView, one card per entry of the constructor's list.
 * onBindViewHolder fills organ name, title, creator name and time. It shows edit and delete only
 * when the post's creator equals the "id" value read through SPUtils, and tags the edit, delete
 * and detail views with the row position. onClick turns that tag back into a position and forwards
 * it to the OnItemClickListener. removeItem drops an entry and rebinds the rows after it.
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
import com.calrelio.android.sunshine_canteen.bean.ExperienceExchangeBean;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;

import java.util.List;

public class ExperienceExchangeAdapter extends RecyclerView.Adapter<ExperienceExchangeAdapter.ViewHolder> implements View.OnClickListener{
    List<ExperienceExchangeBean.DataBean> mList;
    /**
     * Used only to read the stored "id" during bind; inflation takes the parent's context instead.
     */
    Context mContext;
    public ExperienceExchangeAdapter(List<ExperienceExchangeBean.DataBean> list,Context context) {
        mList = list;
        mContext=context;
    }

    @NonNull
    @Override
    public ExperienceExchangeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_exchange, parent, false);
        return new ViewHolder(view);
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stays null until set, and onClick then ignores taps.
     */
    private OnItemClickListener mOnItemClickListener;
    @Override
    public void onBindViewHolder(@NonNull ExperienceExchangeAdapter.ViewHolder holder, int position) {
        ExperienceExchangeBean.DataBean dataBean=mList.get(position);
        holder.canteenName.setText(dataBean.getOrganName());
        holder.title.setText(dataBean.getTitle());
        holder.crtUser.setText(dataBean.getCrtUserName());
        holder.crtTime.setText(dataBean.getCrtTime());
        // The stored "id" is read again on every bind, so a change to it shows on the next rebind.
        // A null creator field throws NullPointerException here. Both branches set visibility
        // because recycled holders keep the last row's state.
        if(dataBean.getCrtUser().equals(SPUtils.get(mContext,"id",""))){
            holder.del.setVisibility(View.VISIBLE);
            holder.change.setVisibility(View.VISIBLE);
        }else{
            holder.del.setVisibility(View.GONE);
            holder.change.setVisibility(View.GONE);
        }


        // Retagged on each bind because a holder is reused for other positions; onClick depends on
        // these tags.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.detail.setTag(position);
        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        holder.detail.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    @Override
    public void onClick(View v) {
        // Relies on the Integer tag set during bind.
        int position=(int)v.getTag();
        if (mOnItemClickListener!=null){
            switch (v.getId()){
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:

                    // The same event type is sent for all three views; callers branch on
                    // view.getId().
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
        TextView title;
        TextView crtUser;
        TextView crtTime;
        TextView change;
        TextView del;
        TextView detail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            canteenName=itemView.findViewById(R.id.tv_canteen_name_item);
            title=itemView.findViewById(R.id.tv_title_item);
            crtUser=itemView.findViewById(R.id.tv_crt_user_item);
            crtTime=itemView.findViewById(R.id.tv_crt_time_item);
            change=itemView.findViewById(R.id.tv_change_item);
            del=itemView.findViewById(R.id.tv_del_item);
            detail=itemView.findViewById(R.id.tv_detail_item);
        }
    }
    /**
     * 删除 item.
     */
    public void removeItem(int position) {
        mList.remove(position);
        // The range change rebinds the shifted rows so the position tags read in onClick match
        // their new places; the row that was at 4 is retagged 3.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,getItemCount());

    }
}
