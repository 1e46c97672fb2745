/*
 * Feeds a RecyclerView with expenditure records, one card per entry in the list given to the
 * constructor. onBindViewHolder copies each record's fields into its card and decides from the
 * authority flag and the record's own fields whether edit and delete show. It also stores the row
 * position as a tag on the edit, delete and detail views. onClick reads that tag back and hands
 * the view and position to the registered OnItemClickListener, so a row must be bound before it
 * can be clicked. removeItem shrinks the same list and rebinds the rows after the removed one so
 * their tags match their new positions.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.ExpenditureBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.List;

public class ExpentitureAdapter extends RecyclerView.Adapter<ExpentitureAdapter.MyHolder> implements View.OnClickListener{
    /**
     * Held by reference, so removeItem also removes the entry from the caller's list, and any
     * change the caller makes must be followed by a notify call on this adapter.
     */
    List<ExpenditureBean.DataBean> mListBean;
    Context mContext;
    /**
     * When false, edit and delete stay hidden on every row whatever the record's fields hold.
     */
    boolean mBHaveAuthority;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Null until setmOnItemClickListener is called; taps before then are ignored by onClick.
     */
    private OnItemClickListener mOnItemClickListener;

    public ExpentitureAdapter(List<ExpenditureBean.DataBean> listBean, boolean bHaveAuthority, Context context) {
        mListBean = listBean;
        mContext=context;
        mBHaveAuthority=bHaveAuthority;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_expenditure,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position written in onBindViewHolder; the cast needs it to be an
        // Integer.
        int position=(int)v.getTag();
        if (mOnItemClickListener!=null){
            switch (v.getId()){
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_detail_item:

                    // Every handled click reports PRACTISE, so the listener tells edit, delete and
                    // detail apart by view.getId().
                    mOnItemClickListener.onItemClick(v, ViewName.PRACTISE,position);//把事件传出去
                    break;
            }
        }
    }

    /**
     * 点击事件的接口定义
     */
    public interface OnItemClickListener{//define interface
        void onItemClick(View view, ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ExpenditureBean.DataBean dataBean=mListBean.get(position);
        holder.canteenName.setText(dataBean.getOcName());
        holder.expenditureTime.setText(dataBean.getExpTime());
        holder.expenditureType.setText(dataBean.getExpTypeText());
        holder.money.setText(CommonUtils.showString(dataBean.getExpAmount()));
        holder.todoMoney.setText(CommonUtils.showString(dataBean.getPendingAmount()));
        holder.doneType.setText(dataBean.getAlreadyKnotTypeText());
        holder.doneMoney.setText(CommonUtils.showString(dataBean.getAlreadyKnotAmount()));
        holder.remark.setText(dataBean.getRemark());
        holder.term.setText(dataBean.getSemesterName());
        // Each branch sets both visibilities explicitly because a recycled holder keeps whatever
        // the previous row left. Example: with authority, an empty SoId, another remark and type
        // "11", both actions show; the same row with type "12" hides them.
        if (mBHaveAuthority) {
            // Edit and delete appear only for rows with an empty SoId, a remark other than the
            // semester refund text, and an expense type outside 12, 13 and 14. A null type here
            // throws NullPointerException.
            if (TextUtils.isEmpty(dataBean.getSoId()) && !"学期退费支出".equals(dataBean.getRemark())&& !dataBean.getExpType().equals("12")&& !dataBean.getExpType().equals("13")&& !dataBean.getExpType().equals("14")) {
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


        // Tags are rewritten on every bind since a holder moves between positions as it is
        // recycled.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.detail.setTag(position);
        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        holder.detail.setOnClickListener(this);

    }

    /**
     * 删除 item.
     */
    public void removeItem(int position) {
        mListBean.remove(position);
        // notifyItemRemoved alone would leave the later rows with stale tags; the range change
        // rebinds them, so a row that moved from position 3 to 2 is retagged 2 and its next click
        // reports the right entry.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,getItemCount());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return mListBean.size();
    }

    /**
     * Looks each view up once per inflated card so that binding does not search the layout again.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView canteenName;
        TextView expenditureTime;
        TextView expenditureType;
        TextView money;
        TextView todoMoney;
        TextView doneType;
        TextView doneMoney;
        TextView remark;
        TextView change;
        TextView del;
        TextView detail;
        TextView term;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            canteenName=itemView.findViewById(R.id.tv_canteen_name_expenditure_item);
            expenditureTime=itemView.findViewById(R.id.tv_expenditure_time_expenditure_item);
            expenditureType=itemView.findViewById(R.id.tv_expenditure_type_expenditure_item);
            money=itemView.findViewById(R.id.tv_money_expenditure_item);
            todoMoney=itemView.findViewById(R.id.tv_todo_money_expenditure_item);
            doneType=itemView.findViewById(R.id.tv_done_type_expenditure_item);
            doneMoney=itemView.findViewById(R.id.tv_done_money_expenditure_item);
            remark=itemView.findViewById(R.id.tv_remark_expenditure_item);
            change=itemView.findViewById(R.id.tv_change_item);
            del=itemView.findViewById(R.id.tv_del_item);
            detail=itemView.findViewById(R.id.tv_detail_item);
            term = itemView.findViewById(R.id.tv_term_expenditure_item);
        }
    }
}
