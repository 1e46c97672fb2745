/*
 * Shows a list of MenusItemsBean entries as tappable cells, each with a name and an image
 * resource, and turns a tap into the tapped entry's function name. onCreateViewHolder inflates the
 * cell and attaches one click handler per holder, while onBindViewHolder fills the text and icon
 * for whatever position the holder is reused at. The listener field is read only at tap time, so
 * setOnItemClickListener must be called before any cell can be tapped.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.MenusItemsBean;

import java.util.List;

public class MenuGridAdapter extends RecyclerView.Adapter<MenuGridAdapter.Holder> {
    List<MenusItemsBean> mList;

    private OnItemClickListener onItemClickListener;

    public MenuGridAdapter(List<MenusItemsBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_menu, null);//通过getContext拿到上下文，inflate布局
        Holder holder = new Holder(view); //用自定义的holder接受参数并返回
        holder.fruitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // The position is read when the tap happens, not captured at creation, because
                 // this handler is attached once and the holder is later rebound to other rows.
                 int position = holder.getAdapterPosition();
                 String functionName = mList.get(position).getFunctionName();
                 onItemClickListener.onItemClick(v, functionName);
            }


        });

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        //通过下标获取applyname的值，并设置TextViews
        holder.mApplyNameTv.setText(this.mList.get(position).getName());
        holder.mApplyImageIv.setImageResource(this.mList.get(position).getImage());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty, so onBindViewHolder is never reached for it.
        if (mList == null) {
            return 0;
        }
        return this.mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private View fruitView;
        private TextView mApplyNameTv;

        private ImageView mApplyImageIv;

        public Holder(View itemView) {
            super(itemView);
            fruitView = itemView;
            mApplyNameTv =  itemView.findViewById(R.id.tv_name_menu);
            mApplyImageIv = itemView.findViewById(R.id.img_icon_menu);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String functionName);
    }
}
