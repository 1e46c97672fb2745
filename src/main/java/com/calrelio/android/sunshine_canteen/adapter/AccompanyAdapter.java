/*
 * Binds accompany-meal records to rows showing canteen name, planned time, persons, place,
 * creation time and remark, plus four tappable text controls. Each active control carries its row
 * position as a tag and sends its clicks to the adapter's own onClick, which forwards the clicked
 * view and position to the listener set through setmOnItemClickListener. Clicks are dropped while
 * no listener is set. The browse control only becomes active when the record has a picture path;
 * change, detail and access are active on every row.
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
import com.calrelio.android.sunshine_canteen.bean.AccompanyListBean;

import java.util.List;

public class AccompanyAdapter extends RecyclerView.Adapter<AccompanyAdapter.MyHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;

    public enum ViewName{
        ITEM,
        PRACTISE
    };
    List<AccompanyListBean.DataBean> mLsit;
    Context mContext;
    public AccompanyAdapter(List<AccompanyListBean.DataBean> list,Context context){
        mLsit=list;
        mContext=context;
    }

    public interface OnItemClickListener {
        /**
         * 点击子项
         * @param view 该item的局部控件
         * @param viewName 控件枚举值
         * @param position 点击的子项下标
         */
        void onItemClick(View view,ViewName viewName, int position);
    }
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Every view routed here had its position tag set in onBindViewHolder before this adapter
        // became its listener, so the Integer cast has a value to read.
        int mTag=(Integer)v.getTag();
        if (mOnItemClickListener!=null){
            // All four controls report ViewName.PRACTISE, so the listener has to tell them apart
            // by view.getId(), e.g. R.id.tv_detail_item for the detail control.
            switch (v.getId()){
                case R.id.tv_change_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
                case R.id.tv_access_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
                case R.id.tv_detail_item:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
                case R.id.tv_browse_item_accompany:
                    mOnItemClickListener.onItemClick(v,ViewName.PRACTISE,mTag);
                    break;
            }
        }
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_accompany,parent,false);
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        AccompanyListBean.DataBean bean=mLsit.get(position);
        holder.canteenName.setText(bean.getOcName());
        holder.accompanyDate.setText(bean.getPlanTime());
        holder.people.setText(bean.getAccMealPersons());
        holder.address.setText(bean.getDinnerPartyPlace());
        holder.crtTime.setText(bean.getCrtTime());
        holder.remark.setText(bean.getRemark());
        String isPic=bean.getIsPath();
        // Without a path the control shows "无图片" in the plain text colour and its listener is
        // cleared, because a recycled row may still carry the listener it got from a record that
        // had a picture.
        if (TextUtils.isEmpty(isPic)){
            holder.browse.setText("无图片");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.browse.setOnClickListener(null);
        }else {
            holder.browse.setText("浏览");
            holder.browse.setTextColor(mContext.getResources().getColor(R.color.blue));
            // The tag is set before the listener so a click on this row reports this position.
            holder.browse.setTag(position);
            holder.browse.setOnClickListener(this);
        }
        // These three controls are active on every row, so their tags and listener are set at each
        // bind whatever the picture state.
        holder.change.setTag(position);
        holder.detail.setTag(position);
        holder.access.setTag(position);
        holder.change.setOnClickListener(this);
        holder.detail.setOnClickListener(this);
        holder.access.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mLsit==null?0:mLsit.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{
        /**
         * The ten views are looked up once per inflated row and reused on every later bind.
         */
        TextView canteenName,accompanyDate,people,address,crtTime,remark,browse,change,detail,access;
        public MyHolder(View view){
            super(view);
            canteenName=view.findViewById(R.id.tv_name_canteen_item_accompany);
            accompanyDate=view.findViewById(R.id.tv_time_accompany);
            people=view.findViewById(R.id.tv_name_item_accompany);
            address=view.findViewById(R.id.tv_address_item_accompany);
            crtTime=view.findViewById(R.id.tv_crt_time_item_accompany);
            remark=view.findViewById(R.id.tv_remarker_item_accompany);
            browse=view.findViewById(R.id.tv_browse_item_accompany);
            change=view.findViewById(R.id.tv_change_item);
            detail=view.findViewById(R.id.tv_detail_item);
            access=view.findViewById(R.id.tv_access_item);
        }
    }
}
