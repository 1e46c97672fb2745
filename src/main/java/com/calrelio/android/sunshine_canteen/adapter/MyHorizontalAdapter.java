/*
 * Shows BaseCodeCommonBean value names as chips and highlights the one at selectedPos in blue with
 * white text, the rest grey with dark text. A tap on any chip reports its index to the listener as
 * ITEM but does not change the highlight; the caller sets the selection through setSelectedPos.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.BaseCodeCommonBean;

import java.util.List;

/**
 * 水平滚动
 */
public class MyHorizontalAdapter extends RecyclerView.Adapter<MyHorizontalAdapter.MyHolder> implements View.OnClickListener {

    Context mContext;

    List<BaseCodeCommonBean.DatasBean.ValueBean> mListBean;

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    /**
     * Defaults to 0, so the first chip is highlighted until changed. Setting it does not notify
     * the adapter, so the caller must trigger a rebind, such as notifyDataSetChanged, for the
     * highlight to move.
     */
    private int selectedPos;

    public MyHorizontalAdapter(Context context, List<BaseCodeCommonBean.DatasBean.ValueBean> listBean) {
        mContext = context;
        mListBean = listBean;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public MyHorizontalAdapter.MyHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_basic_code, parent, false);
        return new MyHolder(view);
    }

    public void onBindViewHolder(MyHolder holder, int position) {
        BaseCodeCommonBean.DatasBean.ValueBean bean = mListBean.get(position);
        holder.value.setText(bean.getName());
        // The index rides on the item view's tag because one click handler, the adapter, serves
        // every chip.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        // 高亮当前选中项
        if (position == getSelectedPos()) {
            holder.value.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_blue_20));
            holder.value.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            // Both branches set background and text colour, since a recycled chip may have been
            // the highlighted one.
            holder.value.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_gray_20));
            holder.value.setTextColor(mContext.getResources().getColor(R.color.black_de));
        }
    }

    @Override
    public int getItemCount() {
        return mListBean != null ? mListBean.size() : 0;
    }

    @Override
    public void onClick(View v) {
        int position = (int) (v.getTag());
        // Every tap is forwarded here, so setmOnItemClickListener must run before chips can be
        // tapped.
        mOnItemClickListener.onItemClick(v, ViewName.ITEM, position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView value;



        public MyHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.tv_name_item);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v, ViewName viewName , int pos);
    }

    public enum  ViewName {
        ITEM, PRACTISE
    }
}
