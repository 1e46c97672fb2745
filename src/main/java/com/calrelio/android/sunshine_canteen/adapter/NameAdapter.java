/*
 * Lists name strings, each with a delete icon, and hands taps to one OnDeleteListener: the icon
 * reports the row's index, while a tap elsewhere on the row reports only that it happened.
 * removeItem takes a row out and rebinds the rest. Both click handlers are created anew on every
 * bind, and the listener must be set before rows can be tapped.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;

import java.util.List;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.MyHolder> {

    List<String> mList;

    Context mContext;

    OnDeleteListener mListener;

    public NameAdapter(List<String> list, Context context) {
        mList = list;
        mContext = context;
    }

    public OnDeleteListener getmListener() {
        return mListener;
    }

    public void setmListener(OnDeleteListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public NameAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_name, null, true);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(NameAdapter.MyHolder holder, int position) {
        holder.name.setText(mList.get(position));
        holder.imgDel.setTag(position);

        holder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so it stays correct only because
                // removeItem rebinds the rows that shift.
                mListener.OnDeleteListener(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnItemClickListener();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView imgDel;

        public MyHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tv_name_item);
            imgDel = itemView.findViewById(R.id.img_del_item);
        }
    }

    /**
     * The range change makes the rows after position rebind with new captured indexes. Example:
     * names [A, B, C], deleting index 1 leaves [A, C], and C's row rebinds so its icon now reports
     * 1.
     */
    public void removeItem(int position) {
        mList.remove(position);
        //删除动画
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnDeleteListener {
        void OnDeleteListener(int position);

        void OnItemClickListener();
    }
}
