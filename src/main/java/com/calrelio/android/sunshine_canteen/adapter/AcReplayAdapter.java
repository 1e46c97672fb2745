/*
 * Shows a list of reply records in a RecyclerView, one inflated row per bean, with the creator
 * name, organisation name, reply content and creation time copied in as text. The adapter keeps
 * the list passed to its constructor, so removeItem changes that same list and then tells the
 * RecyclerView which rows moved. A click listener can be stored and read back through the getter
 * and setter.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.AcReplyBean;

import java.util.List;

public class AcReplayAdapter extends RecyclerView.Adapter<AcReplayAdapter.ViewHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
       public enum ViewName{
        ITEM,
        PRACTISE
    };
    List<AcReplyBean.DataBean> mList;

    public AcReplayAdapter(List<AcReplyBean.DataBean> list){
        mList=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_replay,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is read at each bind because a recycled holder still shows another row's text
        // until these four setText calls overwrite it.
        AcReplyBean.DataBean mBean=mList.get(position);
        holder.crtName.setText(mBean.getCrtUserName());
        holder.organName.setText(mBean.getOrganName());
        holder.content.setText(mBean.getReplyContent());
        holder.time.setText(mBean.getCrtTime());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        /**
         * 点击子项
         * @param view 该item的局部控件
         * @param viewName 控件枚举值
         * @param position 点击的子项下标
         */
        void onItemClick(View view,ViewName viewName,int position);
    }

    @Override
    public void onClick(View v) {
        int mTag=(Integer)v.getTag();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView crtName,organName,content,time;
        /**
         * The four lookups run once per inflated row; later binds only set text on these cached
         * views.
         */
        public ViewHolder(View view){
            super(view);
            crtName=view.findViewById(R.id.tv_crt_user_item);
            organName=view.findViewById(R.id.tv_organ_name_item);
            content=view.findViewById(R.id.tv_content_item);
            time=view.findViewById(R.id.tv_time_item);
        }
    }
    //删除
    public void removeItem(int position) {
        // The list is shared with the caller, so the caller sees the removal too; position must
        // lie in 0..size-1 or remove throws. notifyItemRemoved animates the gap and the range
        // change rebinds the rows from position onward, e.g. removing index 1 of 5 leaves 4 rows
        // and the row that was at index 2 is bound again as index 1.
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

}
