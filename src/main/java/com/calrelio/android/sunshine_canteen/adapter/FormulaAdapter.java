/*
 * Lists formula entries in a RecyclerView with food name, unit, amount and creation time, and
 * three action labels per row. Binding tags each action label with its row position and points it
 * at this adapter. The adapter's onClick passes the clicked view and position to the listener set
 * with setmOnItemClickListener. removeItem keeps the backing list and the displayed rows in step
 * after a deletion.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.FormulaBean;

import java.util.List;

public class FormulaAdapter extends RecyclerView.Adapter<FormulaAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Shared with the caller by reference; removeItem changes it.
     */
    List<FormulaBean.DataBean> mList;
    private FormulaAdapter.OnItemClickListener mOnItemClickListener;

    public FormulaAdapter(List<FormulaBean.DataBean> list) {
        this.mList = list;
    }

    @Override
    public FormulaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_formula, parent, false);
        return new FormulaAdapter.ViewHolder(view);
    }

    public FormulaAdapter.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(FormulaAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(FormulaAdapter.ViewHolder holder, int position) {
        FormulaBean.DataBean dataBean = mList.get(position);
        holder.foodName.setText(dataBean.getFoodName());
        holder.unit.setText(dataBean.getUnitText());
        // Appending an empty string turns the amount into text, so the CharSequence overload of
        // setText is used.
        holder.amount.setText( dataBean.getAmount()+"");
        holder.crtTime.setText(dataBean.getCrtTime());


        // Positions are stored fresh on each bind because a recycled holder may have shown another
        // row.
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
        // Reads back the Integer position tag set during binding.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // All three ids report the same ViewName, so the listener tells the actions apart by
            // the view's id.
            switch (v.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                    mOnItemClickListener.onItemClick(v, FormulaAdapter.ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed position onward refreshes the position tags of rows that
        // moved up.
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, FormulaAdapter.ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }


    /**
     * Looks up the row's views once per inflated layout so binding does not search the view tree
     * each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView foodName;
        TextView amount;
        TextView unit;
        TextView crtTime;
        TextView change;
        TextView del;
        TextView detail;

        public ViewHolder(View itemView) {
            super(itemView);
            foodName = (TextView) itemView.findViewById(R.id.tv_food_name_item);
            amount = (TextView) itemView.findViewById(R.id.tv_amount_item);
            unit = (TextView) itemView.findViewById(R.id.tv_unit_item);
            crtTime = (TextView) itemView.findViewById(R.id.tv_crt_time_item);
            change = (TextView) itemView.findViewById(R.id.tv_change_item);
            del = (TextView) itemView.findViewById(R.id.tv_del_item);
            detail = (TextView) itemView.findViewById(R.id.tv_detail_item);

        }
    }
}
