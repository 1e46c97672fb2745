/*
 * Shows image entries as Glide thumbnails with a delete icon, and the mode string chosen at
 * construction decides how each entry is loaded. In "detail" mode the delete icon is hidden, each
 * entry is turned into a server URL by showPic, and tapping an item reports the whole list. In
 * "change" mode the delete icon shows, and isEdit chooses between loading entries as given and
 * building URLs. In any other mode entries are loaded as given. Delete taps report a position to
 * OnDeleteListener, and removeItem drops that entry and updates the list.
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

public class PicAccompanyAdapter extends RecyclerView.Adapter<PicAccompanyAdapter.MyHolder> {
    List<String> mList;
    Context mContext;
    OnDeleteListener mListener;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    String mStrFrom;
    /**
     * Read only in "change" mode: true loads entries directly, false builds the server URL through
     * showPic.
     */
    boolean isEdit;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called without a null check, but only in "detail" mode, so it must be set before an item
     * there is tapped.
     */
    PicAccompanyAdapter.OnItemClickListener onItemClickListener;
    public PicAccompanyAdapter(List<String> list, Context context, String stringExtra, boolean isEdit) {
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
    public PicAccompanyAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic, null, true);
        return new PicAccompanyAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(PicAccompanyAdapter.MyHolder holder, int position) {
        // In "detail" mode the view is read-only: no delete icon, and the images come from the
        // server.
        if (mStrFrom.equals("detail")) {
            holder.delete.setVisibility(View.GONE);
            showPic(position, holder);
        } else if (mStrFrom.equals("change")) {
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
        // Attached in every mode, even when the icon is hidden; mListener must be set before any
        // visible icon is tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnDeleteListener(position);
            }
        });
        // Only "detail" rows respond to taps, and the callback gets the full list plus the tapped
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

    private void showPic(int position, PicAccompanyAdapter.MyHolder holder) {
        // Reads cityCode and access_token from stored preferences, using "" when either is
        // missing, and lets CommonUtils.strPath combine them with the entry into the URL.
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
        // Changes the caller's list directly, since the adapter holds it by reference.
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so that their click handlers capture the new
        // positions. For example, removing index 1 of four entries rebinds the old rows 2 and 3 as
        // 1 and 2.
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnDeleteListener {
        /**
         * Receives the position the row had when it was last bound.
         */
        void OnDeleteListener(int position);
    }
}
