/*
 * Shows waste-handling records as rows, each listing canteen, handling time, waste name, count,
 * handler, auditor and method, with four action views for change, delete, detail and copy. The
 * adapter is the one click listener for all four action views of every row. Binding stores the row
 * position as each view's tag, and onClick reads it back and passes the view, ViewName.PRACTISE
 * and the position to the registered OnItemClickListener, which tells the actions apart by the
 * view's id. removeItem drops a record from the list given to the constructor and refreshes the
 * rows after it.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.WasteDealBean;

import java.util.List;

public class WasteDealAdapter extends RecyclerView.Adapter<WasteDealAdapter.ViewHolder> implements View.OnClickListener{
  List<WasteDealBean.DataBean> mList;

  public WasteDealAdapter(List<WasteDealBean.DataBean> mList) {
    this.mList = mList;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_waste_deal, viewGroup, false);
    ViewHolder mh = new ViewHolder(v);
    return mh;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView canteenName;
    TextView dealTime;
    TextView wasteName;
    TextView num;
    TextView dealPeople;
    TextView reviewer;
    TextView dealMethod;
    TextView change;
    TextView del;
    TextView detail;
    TextView copy;
    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      canteenName = itemView.findViewById(R.id.tv_canteen_name_item);
      dealTime = itemView.findViewById(R.id.tv_deal_time_item);
      wasteName = itemView.findViewById(R.id.tv_waste_name_item);
      num = itemView.findViewById(R.id.tv_num_item);
      dealPeople = itemView.findViewById(R.id.tv_deal_people_item);
      reviewer = itemView.findViewById(R.id.tv_reviewer_item);
      dealMethod = itemView.findViewById(R.id.tv_deal_method_item);
      change = itemView.findViewById(R.id.tv_change_item);
      del = itemView.findViewById(R.id.tv_del_item);
      detail = itemView.findViewById(R.id.tv_detail_item);
      copy = itemView.findViewById(R.id.tv_copy_item);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(View view, ViewName name, int pos);
  }

  public enum ViewName {
    ITEM,
    PRACTISE
  }

  private OnItemClickListener mOnItemClickListener;
  public OnItemClickListener getmOnItemClickListener() {
    return mOnItemClickListener;
  }
  public void setmOnItemClickListener(OnItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    WasteDealBean.DataBean bean = mList.get(i);
    viewHolder.canteenName.setText(bean.getOcName());
    viewHolder.dealTime.setText(bean.getHandleTime());
    viewHolder.wasteName.setText(bean.getWasteName());
    // The concatenation yields a String, so setText shows the count as text.
    viewHolder.num.setText(bean.getWasteCnt()+"");
    viewHolder.dealPeople.setText(bean.getHandler());
    viewHolder.reviewer.setText(bean.getAuditorName());
    viewHolder.dealMethod.setText(bean.getHandleMethod());
    // Tags hold the bind-time position as a boxed Integer; onClick casts them back, so every view
    // wired to this listener must carry one.
    viewHolder.change.setTag(i);
    viewHolder.del.setTag(i);
    viewHolder.detail.setTag(i);
    viewHolder.copy.setTag(i);
    viewHolder.change.setOnClickListener(this);
    viewHolder.del.setOnClickListener(this);
    viewHolder.detail.setOnClickListener(this);
    viewHolder.copy.setOnClickListener(this);
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public void onClick(View view) {
    int pos = (Integer)view.getTag();
    // Without a registered listener the click is ignored, though the tag is still read first.
    if (mOnItemClickListener != null) {
      switch (view.getId()) {
        case R.id.tv_change_item:
        case R.id.tv_del_item:
        case R.id.tv_detail_item:
        case R.id.tv_copy_item:
          mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, pos);
          break;
      }
    }
  }

  /**
   * Removes the record from the same list object passed to the constructor, so the caller's list
   * changes too. The range notify rebinds rows from position onward so their tags match their new
   * indices: with five rows, removing position 1 moves the records at 2, 3 and 4 to 1, 2 and 3,
   * and those rebinds set tags 1 to 3.
   */
  public void removeItem(int position) {
    mList.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, getItemCount());
  }
}
