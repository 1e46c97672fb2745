/*
 * Shows assessment entries (assessor, overall conclusion and detail text) as rows of item_assess.
 * Only the operate view in each row is clickable: it carries the row position in its tag, and
 * onClick forwards it with PRACTISE to the listener registered through setmOnItemClickListener.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.AssessBean;

import java.util.List;

public class AssessAdapter extends RecyclerView.Adapter<AssessAdapter.MyHolder> implements View.OnClickListener {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    List<AssessBean.DataBean> mList;
    Context mContext;

    public AssessAdapter(List<AssessBean.DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stays null until set; onClick drops clicks while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_assess, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer position stored in onBindViewHolder before the listener was
        // attached.
        int pos = (int) view.getTag();
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                // Only the operate view's id is handled; any other view would be ignored.
                case R.id.tv_to_detail_assess_item:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, pos);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int position) {
        AssessBean.DataBean bean = mList.get(position);
        myHolder.assesser.setText(bean.getCommentator());//评估人
        myHolder.assess.setText(bean.getOverallEvaluationName());//评估结论
        myHolder.detail.setText(bean.getEvaluationDetail());//具体信息
        // Rewritten on each bind because the holder may have shown another position before.
        myHolder.operate.setTag(position);//绑定操作tag
        myHolder.operate.setOnClickListener(this);//点击事件
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Only PRACTISE is passed by this adapter.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView assesser;//评估人
        TextView assess;//评估结论
        TextView detail;//具体信息
        TextView operate;//操作

        public MyHolder(View view) {
            super(view);
            assesser = (TextView) view.findViewById(R.id.tv_name_assess_item);
            assess = (TextView) view.findViewById(R.id.tv_assess_item);
            detail = (TextView) view.findViewById(R.id.tv_detail_assess_item);
            operate = (TextView) view.findViewById(R.id.tv_to_detail_assess_item);
        }
    }
}
