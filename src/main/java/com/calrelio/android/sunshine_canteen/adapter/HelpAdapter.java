/*
 * Shows help questions in a RecyclerView, one title per row, and reports a tap on a whole row,
 * with that row's data object and position, to an optional listener.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.HelpBean;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder>{

    private List<HelpBean.DataBean> mHelpList;
    /**
     * Null until setOnItemClickListener is called; until then taps are ignored.
     */
    private OnItemClickListener onItemClickListener=null;

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;


        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title_item_help);

        }
    }

    public HelpAdapter(List<HelpBean.DataBean> helpList){
        mHelpList = helpList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help,parent,false);
        return new HelpAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Declared final so the click listener created below can capture it.
        final HelpBean.DataBean dataBean = mHelpList.get(position);
        holder.title.setText(dataBean.getProblem());

        // A new listener is created on each bind. It replaces the one left by the row this
        // recycled holder showed before, so the captured data and position match the current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null)
                    onItemClickListener.onItemClick(v,dataBean,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than causing a failure.
        return mHelpList==null?0:mHelpList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v , HelpBean.DataBean rewardsPunishments, int position);
    }
}
