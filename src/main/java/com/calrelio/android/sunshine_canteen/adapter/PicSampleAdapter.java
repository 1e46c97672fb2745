/*
 * Shows image entries as Glide thumbnails whose delete icon and loading path depend on the mode
 * string given at construction. "detail" hides delete, builds each server URL through showPic and
 * reports item taps together with the whole list. "change" and "one_click" show delete and use
 * isEdit to choose between loading entries as given and building URLs. Any other mode shows delete
 * and loads entries directly. Delete taps report a position to OnDeleteListener, and removeItem
 * removes an entry and rebinds the rows that follow.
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

public class PicSampleAdapter extends RecyclerView.Adapter<PicSampleAdapter.MyHolder> {
    List<String> mList;
    Context mContext;
    OnDeleteListener mListener;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    String mStrFrom;
    /**
     * Used only in the "change" and "one_click" modes; true means each entry is loaded as given.
     */
    boolean isEdit;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called without a null check in "detail" mode, so it must be set before an item there is
     * tapped.
     */
    OnItemClickListener onItemClickListener;
    public PicSampleAdapter(List<String> list, Context context, String stringExtra, boolean isEdit) {
        this.mList = list;
        this.mContext = context;
        this.mStrFrom = stringExtra;
        this.isEdit = isEdit;
    }



    public OnDeleteListener getmListener() {
        return mListener;
    }

    public void setmListener(OnDeleteListener mListener) {
        this.mListener = mListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img, delete;
        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_pic_item);
            delete = itemView.findViewById(R.id.img_delete_item);
        }
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout params of the item's root element are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic, null, true);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if (mStrFrom.equals("detail")) {
            holder.delete.setVisibility(View.GONE);
            showPic(position, holder);
        } else if (mStrFrom.equals("change") || mStrFrom.equals("one_click")) {
            holder.delete.setVisibility(View.VISIBLE);
            if (isEdit) {
                Glide.with(mContext).load(mList.get(position)).into(holder.img);
            } else {
                showPic(position, holder);
            }
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mList.get(position)).into(holder.img);
        }
        // Attached in every mode, even "detail", where the icon is hidden.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnDeleteListener(position);
            }
        });
        // Only "detail" rows respond to taps; the callback gets the full list and the tapped
        // position.
        if (mStrFrom.equals("detail")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, mList, position);
                }
            });
        }
    }

    private void showPic(int position, MyHolder holder) {
        // The URL combines stored cityCode and access_token, each "" when not stored, with the
        // entry through CommonUtils.strPath.
        String picUrl = CommonUtils.strPath(String.valueOf(SPUtils.get(mContext, "cityCode", "")), mList.get(position), String.valueOf(SPUtils.get(mContext, "access_token", "")));
        Glide.with(mContext).load(picUrl).into(holder.img);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, List<String> data, int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void removeItem(int position) {
        // Changes the caller's list directly, because the adapter holds it by reference.
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the later rows so that their captured positions match the shortened list; for
        // example, removing index 2 of five turns the old rows 3 and 4 into 2 and 3.
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnDeleteListener {
        void OnDeleteListener(int position);
    }
}
