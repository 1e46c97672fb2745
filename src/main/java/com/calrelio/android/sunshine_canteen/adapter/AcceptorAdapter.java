/*
 * Lists acceptor entries as a name beside a checkbox and keeps each row's checked state on its
 * bean. When a box is clicked, the adapter sets the bean's flag to the box's new state and passes
 * the bean and that state to the PopListener given through setListener. That listener is called
 * without a null check, so setListener must run before any box can be clicked.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.listener.PopListener;

import java.util.List;

public class AcceptorAdapter extends RecyclerView.Adapter<AcceptorAdapter.MyHolder> {
    Context mContext;
    List<OcIdBean.DatasBean> mListBean;
    PopListener mListener;
    public AcceptorAdapter(Context context,List<OcIdBean.DatasBean> list){
        mContext=context;
        mListBean=list;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root the attach flag has no effect, so the inflated row is returned as is
        // and RecyclerView supplies its layout params.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_acceptor_stock_in,null,true);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tvName.setText(mListBean.get(position).getName());
        // The box state comes from the bean, not from the recycled view, so a tick made in one row
        // does not show up in another row that reuses this holder.
        holder.checkBox.setChecked(mListBean.get(position).isChecked());
        // The tag is rewritten at every bind so the click handler can find the row this holder
        // shows now.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local hides the bind parameter; reading the tag gives the holder's current
                // row even after it has been rebound to another position.
                int position=(int)holder.checkBox.getTag();
                if(holder.checkBox.isChecked())
                {
                    mListBean.get(position).setChecked(true);
                    mListener.setText(mListBean.get(position),true);
                }
                else
                {
                    mListBean.get(position).setChecked(false);
                    mListener.setText(mListBean.get(position),false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    public void setListener(PopListener listener){
        this.mListener=listener;
    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        CheckBox checkBox;
        public MyHolder(View view){
            super(view);
            tvName=view.findViewById(R.id.tv_name_acceptor_item);
            checkBox=view.findViewById(R.id.cb_acceptor_item);
        }

    }
}
