/*
 * Binds complaint and feedback records to list rows. Each row shows the content, feedback and
 * complaint types, organization, status, pending organization and creation time. The pending badge
 * shows only when isSupervise equals "1". The picture link reads "预览" in blue and is clickable
 * only when isPath equals "1". The adapter itself is the click listener for the reply and picture
 * texts. Each bind stores the row index in the view tag, and onClick reads it back and passes the
 * view, ViewName.PRACTISE and the index to the registered OnItemClickListener, which tells the two
 * apart by view id.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.ComplaintFeedBackBean;

import java.util.List;

public class ComplaintFeedbackAdapter extends RecyclerView.Adapter<ComplaintFeedbackAdapter.MyHolder>implements View.OnClickListener {

    /**
     * Held by reference; a null list yields zero rows.
     */
    List<ComplaintFeedBackBean.DataBean> mListBean;
    Context mContext;
    public ComplaintFeedbackAdapter(List<ComplaintFeedBackBean.DataBean> listBean, Context mContext) {
        this.mListBean = listBean;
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

        // Inflated against the parent with attachToRoot false, so XML layout params apply and the
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_complaint_feedback,viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        ComplaintFeedBackBean.DataBean bean = mListBean.get(i);
        // Null and any value other than "1" both hide the badge. Each branch sets visibility
        // explicitly because recycled holders keep the previous row's state.
        if (bean.getIsSupervise() != null){
            if (bean.getIsSupervise().equals("1")){
                myHolder.tvBtnTodo.setVisibility(View.VISIBLE);
            }else{
                myHolder.tvBtnTodo.setVisibility(View.GONE);
            }
        }else{
            myHolder.tvBtnTodo.setVisibility(View.GONE);
        }

        //具体信息部分
        myHolder.content.setText(bean.getContent());//内容
        myHolder.feedbackType.setText(bean.getFeedbackTypeName());//反馈类型
        myHolder.complaintType.setText(bean.getComplaintTypeName());//投诉类型
        myHolder.organ.setText(bean.getOrganName());//反馈组织
        myHolder.status.setText(bean.getStatusName());//状态
        myHolder.todoOrgan.setText(bean.getSuperviseOrgName());//待办组织
        myHolder.crtTime.setText(bean.getCrtTime());//创建时间

        //判断是否有图片预览
        if (bean.getIsPath() != null){
            // Clearing the click listener in the other branches stops a recycled row that once had
            // a preview from still responding.
            if (bean.getIsPath().equals("1")){
                //如果有图片
                myHolder.src.setText("预览");
                myHolder.src.setTextColor(mContext.getResources().getColor(R.color.blue));//字体改为蓝色
                myHolder.src.setOnClickListener(this);
            }else{
                //如果无图片
                myHolder.src.setText("无图片");
                myHolder.src.setTextColor(mContext.getResources().getColor(R.color.text_color));//字体改为默认文字颜色
                myHolder.src.setOnClickListener(null);
            }
        }else{
            myHolder.src.setText("无图片");
            myHolder.src.setTextColor(mContext.getResources().getColor(R.color.text_color));//字体改为默认文字颜色
            myHolder.src.setOnClickListener(null);
        }


        //给回复和预览两个文字设置tag，并给回复添加点击事件
        myHolder.replay.setTag(i);
        // The tag is rewritten on each bind, so the shared onClick always sees this row's current
        // index.
        myHolder.src.setTag(i);
        // The reply text is clickable on every row, whatever isPath holds.
        myHolder.replay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both tagged views get an Integer tag in onBindViewHolder, so the unboxing cast holds for
        // every view this listener is set on.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // Both ids fall through to the same call, so the receiver must check view.getId() to
            // tell reply from preview.
            switch (view.getId()) {
                case R.id.tv_replay_item://查看回复
                case R.id.tv_pic_item://图片预览
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count, unlike the other list accesses in this adapter.
        return mListBean == null ? 0 : mListBean.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        /**
         * All text views of one row, found once per holder and reused across binds.
         */
        TextView tvBtnTodo,content,feedbackType,complaintType,organ,status,todoOrgan,crtTime,src,replay;

        public MyHolder(View view) {
            super(view);
            tvBtnTodo = view.findViewById(R.id.tv_status_btn_item);
            content = view.findViewById(R.id.tv_content_item);
            feedbackType = view.findViewById(R.id.tv_feedback_type_item);
            complaintType = view.findViewById(R.id.tv_complaint_type_item);
            organ = view.findViewById(R.id.tv_orgin_item);
            status = view.findViewById(R.id.tv_status_item);
            todoOrgan = view.findViewById(R.id.tv_orgin_todo_item);
            crtTime = view.findViewById(R.id.tv_crt_time_item);
            src = view.findViewById(R.id.tv_pic_item);
            replay = view.findViewById(R.id.tv_replay_item);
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
