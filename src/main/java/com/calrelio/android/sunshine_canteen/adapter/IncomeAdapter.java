/*
 * Displays income records in a RecyclerView and decides for each row whether the change and delete
 * actions appear. They show only when the adapter was built with the authority flag set and the
 * record passes checks on its income class, creator and remark. The detail action is wired on
 * every row. Clicks on the actions reach this adapter's onClick, which reads the row position from
 * the view tag and hands it to the listener registered with setmOnItemClickListener.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.IncomeBean;

import java.util.List;

public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.MyHolder> implements View.OnClickListener {

    List<IncomeBean.DataBean> mList;
    Context mContext;
    /**
     * Fixed at construction; when false, no row shows the change or delete labels.
     */
    boolean mBHaveAuthority;

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public IncomeAdapter(List<IncomeBean.DataBean> list, boolean BHaveAuthority, Context context) {
        this.mList = list;
        this.mContext = context;
        this.mBHaveAuthority = BHaveAuthority;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_income, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        IncomeBean.DataBean dataBean = mList.get(position);
        holder.canteenName.setText(dataBean.getOcName());
        holder.chargeType.setText(dataBean.getChargeTypeText());
        holder.incomeType.setText(dataBean.getIncomeClassText());
        holder.incomeTime.setText(dataBean.getIncomeTime());
        // Appending an empty string turns the total into text, so the string overload of setText
        // is used.
        holder.totalMoney.setText(dataBean.getTotalAmount()+"");
        holder.remark.setText(dataBean.getRemark());

        // Visibility is set on each branch because holders are recycled and could otherwise keep
        // the shown or hidden state of another record.
        if (mBHaveAuthority) {
            try {
                // Records of class "5" never get change or delete, whatever their creator or
                // remark.
                if (!(dataBean.getIncomeClass().equals("5")))
                {
                    // Records created by user "1", or whose remark is the carried-over stock text,
                    // keep change and delete hidden. For example, a class "2" record by user "7"
                    // with any other remark shows both.
                    if ((!dataBean.getCrtUser().equals("1"))
                            & (!dataBean.getRemark().equals("系统自动结转上学期剩余库存")))//不能修改结转
                    {
                        holder.change.setVisibility(View.VISIBLE);
                        holder.del.setVisibility(View.VISIBLE);
                    } else {
                        holder.change.setVisibility(View.GONE);
                        holder.del.setVisibility(View.GONE);
                    }
                } else {
                    holder.change.setVisibility(View.GONE);
                    holder.del.setVisibility(View.GONE);
                }
            }
            catch (NullPointerException e)
            {
                // A null income class, creator or remark ends up here. The stack trace is printed
                // and binding carries on with the tags and click handlers below.
                e.printStackTrace();
            }
        } else {
            holder.change.setVisibility(View.GONE);
            holder.del.setVisibility(View.GONE);
        }

        // Tags hold the position for onClick; hidden labels get a tag too but cannot be tapped.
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
        // Unboxes the Integer position stored during binding.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:
                    // The same ViewName is passed for all three actions, so the listener tells
                    // them apart by view id.
                    mOnItemClickListener.onItemClick(v, IncomeAdapter.ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows that moved up so their tags match their new positions.
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView canteenName;
        TextView chargeType;
        TextView incomeType;
        TextView incomeTime;
        TextView totalMoney;
        TextView remark;
        TextView change;
        TextView del;
        TextView detail;

        public MyHolder(View itemView) {
            super(itemView);
            canteenName = (TextView) itemView.findViewById(R.id.tv_canteen_name_income_item);
            chargeType = (TextView) itemView.findViewById(R.id.tv_charge_type_income_item);
            incomeType = (TextView) itemView.findViewById(R.id.tv_income_type_income_item);
            incomeTime = (TextView) itemView.findViewById(R.id.tv_income_time_item);
            totalMoney = (TextView) itemView.findViewById(R.id.tv_total_money_income_item);
            remark = (TextView) itemView.findViewById(R.id.tv_remark_income_item);
            change = (TextView) itemView.findViewById(R.id.tv_change_item);
            del = (TextView) itemView.findViewById(R.id.tv_del_item);
            detail = (TextView) itemView.findViewById(R.id.tv_detail_item);

        }
    }
}
