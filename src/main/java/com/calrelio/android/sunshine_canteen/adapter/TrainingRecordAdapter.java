/*
 * Lists training records in a RecyclerView with the item_training_record layout, one row per
 * DataBean from the list passed in. Each row shows four text fields and four action buttons. Every
 * button carries its row position as a tag. The adapter is their click listener and forwards each
 * tap, with that position, to the listener set through setmOnItemClickListener. removeItem takes
 * an entry out of the shared list and rebinds the rows after it.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.TrainingRecordsBean;

import java.util.List;

public class TrainingRecordAdapter extends RecyclerView.Adapter<TrainingRecordAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * getItemCount calls size() directly, so the list passed to the constructor must not be null.
     * It is kept by reference, so removeItem changes the caller's list.
     */
    List<TrainingRecordsBean.DataBean> mList;
    /**
     * Null until setmOnItemClickListener is called. While it is null, onClick still reads the tag
     * but passes nothing on.
     */
    private OnItemClickListener mOnItemClickListener;

    public TrainingRecordAdapter(List<TrainingRecordsBean.DataBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public TrainingRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_record, parent, false);
        TrainingRecordAdapter.ViewHolder viewHolder = new TrainingRecordAdapter.ViewHolder(view);
        return viewHolder;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrainingRecordsBean.DataBean bean = mList.get(position);
        holder.canteenName.setText(bean.getOcName());
        holder.content.setText(bean.getTrainingContent());
        holder.trainingTime.setText(bean.getTrainingTime());
        holder.crtTime.setText(bean.getCrtTime());

        // Tags and listeners are set on every bind because a recycled holder may now stand for a
        // different position.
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
        int position = (int) v.getTag();//把当前的位置的tag传过来
        if (null != mOnItemClickListener) {//点击事件的传递
            switch (v.getId()) {
                // Four ids share one call with PRACTISE, so the listener tells the buttons apart
                // through view.getId().
                case R.id.tv_del_item:
                case R.id.tv_change_item:
                case R.id.tv_detail_item:
                case R.id.tv_copy_item:
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }

        }
    }

    //删除
    public void removeItem(int position) {
        mList.remove(position);    //删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方
        // With 4 items, removing index 1 shifts the items at 2 and 3 down to 1 and 2. Rebinding
        // from index 1 gives them tags 1 and 2, so later taps report the right entry.
        notifyItemRangeChanged(position, getItemCount()); //刷新被删除数据，以及其后面的数据
    }


    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TrainingRecordAdapter.ViewName viewName, int position);
    }

    /**
     * Static, so a holder keeps no reference to the adapter instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {//缓存
        TextView canteenName;
        TextView content;
        TextView trainingTime;
        TextView crtTime;
        TextView change;
        TextView del;
        TextView detail;
        TextView copy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            canteenName = itemView.findViewById(R.id.tv_canteen_name_item);
            content = itemView.findViewById(R.id.tv_training_content_item);
            trainingTime = itemView.findViewById(R.id.tv_training_time_item);
            crtTime = itemView.findViewById(R.id.tv_crt_time_item);
            change = itemView.findViewById(R.id.tv_change_item);
            del = itemView.findViewById(R.id.tv_del_item);
            detail = itemView.findViewById(R.id.tv_detail_item);
            copy = itemView.findViewById(R.id.tv_copy_item);
        }
    }
}
