/*
 * Binds tableware disinfection records to rows. Each row shows the canteen, tableware, count,
 * method, minutes, effect, responsible person and entry time. The four action texts (detail,
 * change, copy, delete) share one listener, the adapter itself. Each bind tags them with the row
 * index. onClick reads the tag and passes the view, ViewName.PRACTISE and the index to the
 * OnItemClickListener, which tells the actions apart by view id. After a deletion the caller uses
 * removeItem to drop the record and refresh the rows below it.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.DisinfectRecordBean;

import java.util.List;

public class DisinfectRecordAdapter extends RecyclerView.Adapter<DisinfectRecordAdapter.ViewHolder>implements View.OnClickListener {

    /**
     * Held by reference and read without a null check, so it must not be null.
     */
    List<DisinfectRecordBean.DataBean> mList;
    public DisinfectRecordAdapter(List<DisinfectRecordBean.DataBean> list) {
        this.mList = list;
    }
    /**
     * May stay null; onClick then ignores taps.
     */
    private OnItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so XML layout params apply and the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_disinfect_record, viewGroup, false);
        return new ViewHolder(view);
    }

    public DisinfectRecordAdapter.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(DisinfectRecordAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DisinfectRecordBean.DataBean dataBean = mList.get(position);
        holder.canteenName.setText(dataBean.getOcName()); //食堂名称
        holder.tablewaraName.setText(dataBean.getTablewareName());//餐具名称
        // Adding "" turns the number into text, so the CharSequence overload of setText runs
        // rather than the int overload that takes a resource id.
        holder.num.setText(dataBean.getTablewareCnt()+"");//餐具数量
        holder.disinMode.setText(dataBean.getDisinModeText());//消毒方式
        holder.disinMinites.setText(dataBean.getDisinMinutes()+"");//消毒时长
        holder.disinEffect.setText(dataBean.getDisinEffectText());//消毒效果
        holder.responsiblePerson.setText(dataBean.getResponsiblePersonName());//责任人
        holder.crtTime.setText(dataBean.getCrtTime());//录入时间

        // All four tags are refreshed on every bind, so a recycled holder never reports the index
        // of its earlier row.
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
    public void onClick(View view) {
        // Every view given this listener carries an Integer tag from onBindViewHolder, so the cast
        // holds.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // The four ids fall through to one call, so the receiver checks view.getId() to tell
            // the actions apart.
            switch (view.getId()) {
                case R.id.tv_detail_item://详情
                case R.id.tv_change_item://修改
                case R.id.tv_copy_item://复制
                case R.id.tv_del_item://删除
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView canteenName,tablewaraName,num,disinMode,disinMinites,disinEffect,responsiblePerson,crtTime,change,del,detail,copy;

        public ViewHolder(View view) {
            super(view);
            canteenName = view.findViewById(R.id.tv_canteen_name_item);//食堂名称
            tablewaraName = view.findViewById(R.id.tv_tablewara_name_item);//餐具名称
            num = view.findViewById(R.id.tv_num_item);//数量
            disinMode = view.findViewById(R.id.tv_disin_mode_item);//消毒方式
            disinMinites = view.findViewById(R.id.tv_disin_minutes_item);//消毒时长
            disinEffect = view.findViewById(R.id.tv_disin_effect_item);//消毒效果
            responsiblePerson = view.findViewById(R.id.tv_responsible_person_item);//责任人
            crtTime = view.findViewById(R.id.tv_crt_time_item);//录入时间

            change = view.findViewById(R.id.tv_change_item);//修改
            del = view.findViewById(R.id.tv_del_item);//删除
            detail = view.findViewById(R.id.tv_detail_item);//详情
            copy = view.findViewById(R.id.tv_copy_item);//复制
        }
    }

    /**
     * Only PRACTISE is passed by this adapter.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        /**
         * The position is the adapter index stored in the tapped view's tag.
         */
        void onItemClick(View view, DisinfectRecordAdapter.ViewName viewName, int position);
    }

    /**
     * 更新适配器数据
     */
    public void removeItem(int position) {
        //删除对应position的item
        mList.remove(position);
        //通知该位置的item已被移除
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRangeChanged(position, getItemCount());
    }
}
