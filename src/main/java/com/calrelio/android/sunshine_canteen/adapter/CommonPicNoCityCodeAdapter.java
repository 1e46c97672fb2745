/*
 * Shows a list of picture names as thumbnails, loading each one with Glide from the path that
 * CommonUtils.strPath builds out of the name and the stored "access_token" value. The mode string
 * given to the constructor is checked on every bind. In "detail" mode the delete icon is hidden
 * and no item tap handler is attached. In any other mode the icon is shown and tapping the item
 * reports the whole list and the index. Delete taps only report the bound position to the
 * OnDeleteListener. The caller then calls removeItem, which shrinks the shared list and tells the
 * RecyclerView which rows changed.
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

public class CommonPicNoCityCodeAdapter extends RecyclerView.Adapter<CommonPicNoCityCodeAdapter.MyHolder> {

    /**
     * Held by reference, so removeItem and the caller's own changes act on the same list.
     */
    List<String > mList;
    Context mContext;
    OnDeleteListener mListener;
    OnItemClickListener onItemClickListener;
    /**
     * Compared with "detail" in onBindViewHolder by calling equals on it, so it must not be null.
     */
    String mStrFrom;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CommonPicNoCityCodeAdapter(List<String> data, Context context,String strFrom) {
        mList = data;
        mContext = context;
        mStrFrom = strFrom;
    }

    public OnDeleteListener getmListener() {
        return mListener;
    }

    public void setmListener(OnDeleteListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the attach flag has no effect, and the root's layout_ attributes from
        // XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic,null,true);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        // The index is captured at bind time. After a removal, the rebind requested in removeItem
        // refreshes it for the rows that moved.
        final int position = i;
        //加载"展示图片"布局文件中ImageView控件
       showPic(position, myHolder);
       myHolder.delete.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Only reports the index; the row stays until the listener calls removeItem.
               mListener.OnDeleteListener(position);
           }
       });

       //判断如果为“详情”则隐藏X，否则显示
        if (mStrFrom.equals("detail")){
            myHolder.delete.setVisibility(View.GONE);
        }else {
            myHolder.delete.setVisibility(View.VISIBLE);
            // Attached only outside detail mode. The handler calls the listener directly, so
            // setOnItemClickListener must have been called first.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view,mList,position);
                }
            });
        }
    }

    /*添加图片*/
    private void showPic(int position, MyHolder myHolder) {
        //图片名字
        String picName = mList.get(position);
        //获取存储图片完整路径
        String path = CommonUtils.strPath("",picName,String.valueOf(SPUtils.get(mContext, "access_token", "")));
        // If the load fails, icon_error is shown in place of the picture.
        Glide.with(mContext).load(path).error(mContext.getResources().getDrawable(R.mipmap.icon_error)).into(myHolder.img);
    }

    @Override
    public int getItemCount() {
        // Follows the list size directly, so the list passed in must not be null.
        return mList.size();
    }

    /**
     * Example: with 5 names, removing index 2 leaves 4. Row 2 animates out, and rows from index 2
     * are rebound so their captured positions drop by one.
     */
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
        /**
         * Receives the adapter index of the row whose delete icon was tapped.
         */
        void OnDeleteListener(int position);
    }

    public interface OnItemClickListener {
        /**
         * Receives the full backing list, so the receiver can work with all pictures and not only
         * the tapped one.
         */
        void onItemClick(View view, List<String> datas, int position);
    }
}
