/*
 * Lists institutions with their name and creation time in a RecyclerView, reusing the notice row
 * layout. A tap on any row is passed, with that row's data and position, to an optional listener.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.InstitutionMoreBean;

import java.util.List;

public class InstitutionMoreAdapter extends RecyclerView.Adapter<InstitutionMoreAdapter.ViewHolder>{

    private List<InstitutionMoreBean.DataBean> mInstitutionList;
    /**
     * Stays null until setOnItemClickListener is called, and the click handler checks for that.
     */
    private OnItemClickListener onItemClickListener=null;

     static class ViewHolder extends RecyclerView.ViewHolder{
        TextView noticeTitle;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            noticeTitle = (TextView)itemView.findViewById(R.id.title_item_notice_home);
            time = (TextView)itemView.findViewById(R.id.time_item_notice_home);
        }
    }

    public InstitutionMoreAdapter(List<InstitutionMoreBean.DataBean> institutionList){
        mInstitutionList = institutionList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the notice layout, whose title and time views the holder above looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_home,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the click listener created below captures the data of the row being bound.
        final InstitutionMoreBean.DataBean dataBean = mInstitutionList.get(position);
        holder.noticeTitle.setText(dataBean.getInstitutionName());
        holder.time.setText(dataBean.getCrtTime());
        // Replaced on every bind, so a recycled holder never reports the record it showed before.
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
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return mInstitutionList==null?0:mInstitutionList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v , InstitutionMoreBean.DataBean dataBean, int position);
    }
}
