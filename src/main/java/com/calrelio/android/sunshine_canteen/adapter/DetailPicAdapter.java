/*
 * Shows picture names as read-only thumbnails. Every bind hides the delete icon and loads the
 * picture with Glide from the path that CommonUtils.strPath builds from the name and the stored
 * "access_token" value. Every item tap reports the whole list and the bound index to the
 * OnItemClickListener. The delete listener and removeItem follow the same pattern as in
 * CommonPicNoCityCodeAdapter.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.List;

public class DetailPicAdapter extends RecyclerView.Adapter<DetailPicAdapter.MyHolder> {

    /**
     * Held by reference, so removeItem changes the caller's list.
     */
    List<String > mList;
    Context mContext;
    OnDeleteListener mListener;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DetailPicAdapter(List<String> data, Context context) {
        mList = data;
        mContext = context;
    }

    public OnDeleteListener getmListener() {
        return mListener;
    }

    public void setmListener(OnDeleteListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the attach flag has no effect, and the root's XML layout params are
        // not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic,null,true);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        // The captured index is what the tap handler reports, and it is refreshed when rows are
        // rebound.
        final int position = i;
        //加载"展示图片"布局文件中ImageView控件
       myHolder.delete.setVisibility(View.GONE);
       showPic(position, myHolder);

        // Attached on every bind and calls the listener directly, so setOnItemClickListener must
        // have been called before any tap.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view,mList,position);
            }
        });
    }

    /*添加图片*/
    private void showPic(int position, MyHolder myHolder) {
        //图片名字
        String picName = mList.get(position);
        //获取存储图片完整路径
        String path = CommonUtils.strPath("",picName,String.valueOf(SPUtils.get(mContext, "access_token", "")));
        // The error resource id is passed directly and shown when the load fails.
        Glide.with(mContext).load(path).error(R.mipmap.icon_error).into(myHolder.img);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read without a check.
        return mList.size();
    }

    public void removeItem(int position){
        //删除对应position的item
        mList.remove(position);
        //通知该位置的item已被移除
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRangeChanged(position,getItemCount());
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView img,delete;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_pic_item);
            delete = itemView.findViewById(R.id.img_delete_item);
        }
    }

    //自定义接口，用于实现 删除 图片按钮的点击事件
    public interface OnDeleteListener{
        void OnDeleteListener(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, List<String> datas, int position);
    }
}
