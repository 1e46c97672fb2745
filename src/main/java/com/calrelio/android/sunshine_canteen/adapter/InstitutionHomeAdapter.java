/*
 * Shows the names of recently listed institutions in a RecyclerView. A tap on a whole row is
 * reported, with its data object and position, to a listener set through setOnItemClickListener.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.InsRecentlyBean;

import java.util.List;

public class InstitutionHomeAdapter extends RecyclerView.Adapter<InstitutionHomeAdapter.ViewHolder>{

    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    List<InsRecentlyBean.DatasBean> mListBean;
    private OnItemClickListener onItemClickListener=null;

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView)itemView.findViewById(R.id.title_item_institution_home);

        }
    }

    public InstitutionHomeAdapter(List<InsRecentlyBean.DatasBean> list){
        mListBean = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_institution_home,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the anonymous click listener can capture it along with the position.
        final InsRecentlyBean.DatasBean dataBean = mListBean.get(position);
        holder.tvTitle.setText(dataBean.getInstitutionName());

        // Each bind installs a fresh listener on the row view, replacing the one from the row this
        // holder last showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if(onItemClickListener!=null)
                    onItemClickListener.onItemClick(v,dataBean,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListBean.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v , InsRecentlyBean.DatasBean datasBean, int position);
    }
}
