/*
 * Lists reply records, each with reply content, status, an action area and a nested grid of
 * pictures. The action area is shown only when status equals "1". When urls is non-null, it is
 * split with CommonUtils.stringToList and shown through a new PicAdapter in "detail" mode on a
 * five-column grid; otherwise the nested list is hidden. The change and delete texts share the
 * adapter's onClick. They carry their row index as a tag and forward to the OnItemClickListener,
 * and removeItem updates the list after a deletion.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.ComplaintFeedbackManagerBean;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.List;

public class ComplaintFeedbackManagerAdapter extends RecyclerView.Adapter<ComplaintFeedbackManagerAdapter.MyHolder>implements View.OnClickListener {

    /**
     * Held by reference; removeItem changes the caller's list as well.
     */
    List<ComplaintFeedbackManagerBean.DataBean> mListBean;
    Context mContext;

    public ComplaintFeedbackManagerAdapter(List<ComplaintFeedbackManagerBean.DataBean> mListBean, Context mContext) {
        this.mListBean = mListBean;
        this.mContext = mContext;
    }

    /**
     * May stay null; onClick then ignores taps.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_complaint_feedback_manager,viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        ComplaintFeedbackManagerBean.DataBean bean = mListBean.get(i);

        myHolder.content.setText(bean.getReplyContent());
        myHolder.status.setText(bean.getStatusName());
        // equals is called on the status directly, so every record must have a non-null status.
        if (bean.getStatus().equals("1")){
            //待处理状态
            myHolder.deal.setVisibility(View.VISIBLE);
        }else{
            //不是待处理状态，则点击按钮消失
            myHolder.deal.setVisibility(View.GONE);
        }

        // The cast needs urls to be a String or null; any other type throws ClassCastException
        // here.
        String picUrls = (String) bean.getUrls();
        //判断 是否存在urls字段
        if (picUrls != null){
            // Visibility is set in both branches because a recycled holder may still be hidden
            // from a row without pictures.
            myHolder.rvPic.setVisibility(View.VISIBLE);

            //将图片url从字符串形式转换为集合形式
            List<String> stringList = CommonUtils.stringToList(picUrls);
            //实例化图片适配器
            PicAdapter picAdapter = new PicAdapter(stringList,mContext,"detail",false);
            //给rv设置布局管理器
            myHolder.rvPic.setLayoutManager(new GridLayoutManager(mContext,5));// 数字为每行显示几列
            //给rv设置适配器
            myHolder.rvPic.setAdapter(picAdapter);

            picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, List<String> datas, int position) {

                }
            });

        }else {
            //不存在图片路径 则隐藏recycleView
            myHolder.rvPic.setVisibility(View.GONE);
        }

        // The tags are refreshed on each bind so onClick reports the row's current index,
        // including after removeItem shifts rows.
        myHolder.change.setTag(i);
        myHolder.del.setTag(i);
        myHolder.change.setOnClickListener(this);
        myHolder.del.setOnClickListener(this);
    }

    /**
     * 更新适配器数据
     */
    public void removeItem(int position) {
        //删除对应position的item
        mListBean.remove(position);
        //通知该位置的item已被移除
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public void onClick(View view) {
        // Only the change and delete texts get this listener, and both carry an Integer tag.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // Both ids lead to the same call, so the receiver checks view.getId() to tell change
            // from delete.
            switch (view.getId()) {
                case R.id.tv_change_item: //修改
                case R.id.tv_del_item: //删除
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mListBean == null ? 0 : mListBean.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        TextView content,status,change,del;
        RecyclerView rvPic;
        /**
         * The container of the action buttons, toggled by status in onBindViewHolder.
         */
        LinearLayout deal;

        public MyHolder(View view) {
            super(view);
            content = view.findViewById(R.id.tv_content_item);
            status = view.findViewById(R.id.tv_status_item);
            change = view.findViewById(R.id.tv_change_item);
            del = view.findViewById(R.id.tv_del_item);
            deal = view.findViewById(R.id.ll_deal_item);
            rvPic = view.findViewById(R.id.rv_pic_item);
        }
    }

    /**
     * Only PRACTISE is passed by this adapter.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewName viewName, int position);
    }
}
