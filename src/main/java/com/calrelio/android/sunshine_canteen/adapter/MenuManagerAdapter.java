/*
 * Lists dish records (MenuManagerBean.DataBean) with name, type text, main material, accessories
 * and creation time, plus four action buttons per row. Each button carries its row index as a tag
 * and shares the adapter itself as click handler. onClick reads the tag back and forwards the view
 * and index to the registered OnItemClickListener, which tells the actions apart by view id.
 * removeItem drops a row and keeps the list and the display in step.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.MenuManagerBean;

import java.util.List;

public class MenuManagerAdapter extends RecyclerView.Adapter<MenuManagerAdapter.ViewHolder> implements View.OnClickListener{
    /**
     * Held by reference and changed by removeItem; it must not be null, since getItemCount calls
     * size() on it directly.
     */
    List<MenuManagerBean.DataBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public MenuManagerAdapter(List<MenuManagerBean.DataBean> mList) {
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_manager, parent, false);
        return new MenuManagerAdapter.ViewHolder(view);
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        MenuManagerBean.DataBean bean = mList.get(position);
        holder.foodName.setText(bean.getDishesName());
        holder.kind.setText(bean.getDishesTypeText());
        holder.main.setText(bean.getMainMaterial());
        holder.excipients.setText(bean.getAccessories());
        holder.crtTime.setText(bean.getCrtTime());
        // Tags are rewritten on every bind, so after rows shift they hold the current index rather
        // than the one from when the holder was created.
        holder.change.setTag(position);
        holder.del.setTag(position);
        holder.detail.setTag(position);
        holder.add.setTag(position);

        holder.change.setOnClickListener(this);
        holder.del.setOnClickListener(this);
        holder.detail.setOnClickListener(this);
        holder.add.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        int currentPos = (int) (view.getTag());
        if (mOnItemClickListener != null) {
            // All four action ids lead to the same call with PRACTISE, so the receiver must check
            // v.getId() to know which button was pressed; ITEM is never sent from here, and taps
            // while no listener is set are dropped.
            switch (view.getId()) {
                case R.id.tv_detail_item:
                case R.id.tv_change_item:
                case R.id.tv_del_item:
                case R.id.tv_add_formula_item:
                    mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, currentPos);
                    break;
            }
        }
    }

    /**
     * Removes the entry and animates it out, then rebinds every row from position on so their
     * button tags drop by one. Example: with 5 rows, removing index 2 leaves 4, and the old rows 3
     * and 4 become 2 and 3 with fresh tags.
     */
    public void removeItem(int position) {
        mList.remove(position);
        //删除动画
        notifyItemRemoved(position);
        //刷新被删除数据，以及其后面的数据
        notifyItemRangeChanged(position, getItemCount());
    }

    public interface OnItemClickListener{
        void onItemClick(View v, MenuManagerAdapter.ViewName viewName , int pos);
    }

    public enum  ViewName {
        ITEM, PRACTISE
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView foodName, kind, main, excipients, crtTime;
        TextView change, del, detail, add;
        public ViewHolder( View itemView) {
            super(itemView);
            foodName = (TextView) itemView.findViewById(R.id.tv_food_name_item);
            kind = (TextView) itemView.findViewById(R.id.tv_food_type_item);
            main = (TextView) itemView.findViewById(R.id.tv_main_item);
            excipients = (TextView) itemView.findViewById(R.id.tv_excipients_item);
            crtTime = (TextView) itemView.findViewById(R.id.tv_crt_time_item);

            change = (TextView) itemView.findViewById(R.id.tv_change_item);
            del = (TextView) itemView.findViewById(R.id.tv_del_item);
            detail = (TextView) itemView.findViewById(R.id.tv_detail_item);
            add = (TextView) itemView.findViewById(R.id.tv_add_formula_item);

        }
    }
}
