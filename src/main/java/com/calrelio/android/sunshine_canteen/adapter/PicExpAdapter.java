/*
 * Shows image entries as Glide thumbnails, each with a delete icon that is always visible and
 * reports its position to OnDeleteListener. The mode string given at construction matters only
 * when it equals "change". In that case isEdit chooses between loading each entry as given and
 * building its server URL through showPic. Every other mode loads entries as given. removeItem
 * deletes an entry from the shared list and updates the rows that follow.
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

public class PicExpAdapter extends RecyclerView.Adapter<PicExpAdapter.MyHolder> {
    List<String> mList;
    Context mContext;
    OnDeleteListener mListener;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    String mStrFrom;
    /**
     * Only consulted when the mode is "change".
     */
    boolean isEdit;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;
    public PicExpAdapter(List<String> list, Context context, String stringExtra, boolean isEdit) {
        this.mList = list;
        this.mContext = context;
        this.mStrFrom = stringExtra;
        this.isEdit = isEdit;
    }



    public OnDeleteListener getmListener() {
        return mListener;
    }

    /**
     * Must be called before any delete tap, because the delete handler calls the listener without
     * a null check.
     */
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
        // Inflated against the parent without attaching it, so the item's root layout params are
        // applied, unlike the other picture adapters here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Every branch shows the delete icon, so no mode here is read-only.
        if (mStrFrom.equals("change")) {
            holder.delete.setVisibility(View.VISIBLE);
            if (isEdit) {
                // In edit mode entries are loaded as given; otherwise showPic turns each one into
                // a server URL.
                Glide.with(mContext).load(mList.get(position)).into(holder.img);
            } else {
                showPic(position, holder);
            }
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mList.get(position)).into(holder.img);
        }
        // Item taps are not wired here; only the delete icon responds.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnDeleteListener(position);
            }
        });
    }

    private void showPic(int position, MyHolder holder) {
        // CityCode and access_token come from stored preferences, each defaulting to "", and
        // strPath combines them with the entry.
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
        // The list is the caller's own, so the caller sees this removal too.
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinding the later rows refreshes the positions their delete handlers captured.
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnDeleteListener {
        void OnDeleteListener(int position);
    }
}
