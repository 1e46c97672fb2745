/*
 * Shows a grid or list of pictures from a list of stored paths and lets the host delete or open
 * them. showPic turns each path into a full URL, using the city code and access token saved in
 * SPUtils, and hands it to Glide. Deletion is two steps: the delete icon only reports the position
 * to OnDeleteListener, and the host then calls removeItem. In "detail" mode the delete icon is
 * hidden and taps on the picture are not wired.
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

public class CommonPicAdapter extends RecyclerView.Adapter<CommonPicAdapter.MyHolder> {

    List<String> mList;
    Context mContext;
    /**
     * Compared with "detail" on every bind, so it has to be non-null.
     */
    String mStrFrom;
    /**
     * Must be set before any delete icon is tapped. It only learns the position; removing the
     * entry is left to removeItem.
     */
    OnDeleteListener mListener;
    OnItemClickListener onItemClickListener;


    //提供一个设置监听的方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CommonPicAdapter(List<String> mList, Context mContext, String mStrFrom) {
        this.mList = mList;
        this.mContext = mContext;
        this.mStrFrom = mStrFrom;
    }

    public OnDeleteListener getmListener() {
        return mListener;
    }

    public void setmListener(OnDeleteListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic, null, true);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        showPic(position, holder);
        // The position is captured when the row is bound, so later rows need rebinding after a
        // removal to report correct indexes.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnDeleteListener(position);
            }
        });
        //详情页只展示图片，不可删除
        if (mStrFrom.equals("detail")) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, mList, position);
                }
            });
        }
    }

    /**
     * 图片的加载
     */
    private void showPic(int position, MyHolder holder) {
        // Missing preferences become empty strings before CommonUtils.strPath combines them with
        // the stored path.
        String path = CommonUtils.strPath(String.valueOf(SPUtils.get(mContext, "cityCode", "")), mList.get(position), String.valueOf(SPUtils.get(mContext, "access_token", "")));
        // If loading fails, Glide shows the error icon in place of the picture.
        Glide.with(mContext)
                .load(path)
                .error(mContext.getResources().getDrawable(R.mipmap.icon_error))
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        // The list is not null-checked here, so the constructor needs a non-null list.
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView img;
        ImageView delete;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_pic_item);
            delete = itemView.findViewById(R.id.img_delete_item);
        }
    }


    /**
     * 删除选中项
     *
     * @param pos
     */
    public void removeItem(int pos) {
        // Example: with 3 pictures, removeItem(0) leaves 2, and notifyItemRangeChanged(0, 2)
        // rebinds both remaining rows so their captured positions become 0 and 1.
        mList.remove(pos);
        //通知删除项
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }


    /**
     * The host implements this to confirm a delete and then call removeItem with the given
     * position.
     */
    public interface OnDeleteListener {
        public void OnDeleteListener(int pos);
    }

    public interface OnItemClickListener {
        /**
         * 点击图片时回调，传入图片列表和点击位置
         *
         * @param view
         * @param pic
         */
        void onItemClick(View view, List<String> pic, int pos);
    }
}
