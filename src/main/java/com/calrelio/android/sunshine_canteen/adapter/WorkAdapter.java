/*
 * Shows worker records as rows with name, sex, ID card, mobile number, health card end time and
 * remark, plus change, delete and watch action views. Binding tags each active action view with
 * its row position and routes its clicks to the adapter's onClick. onClick forwards the view,
 * ViewName.PRACTISE and the position to the registered OnItemClickListener. The watch view is made
 * clickable only when the record has a health card image path. notifySetListDataChanged swaps in a
 * new list and rebinds everything, while removeItem deletes one record and rebinds the rows after
 * it.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.WorkerBean;

import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.ViewHolder> implements View.OnClickListener {
  List<WorkerBean.DataBean> mList;
  /**
   * Used only to resolve the watch view's text colors during binding.
   */
  Context mContext;

  public WorkAdapter(List<WorkerBean.DataBean> mList, Context context) {
    this.mList = mList;
    this.mContext = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_worker, viewGroup, false);
    ViewHolder mh = new ViewHolder(v);
    return mh;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView name;
    TextView sex;
    TextView idCard;
    TextView mobile;
    TextView healthCard;
    TextView watch;
    TextView change;
    TextView del;
    TextView remark;
    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.tv_name_item);
      sex = itemView.findViewById(R.id.tv_sex_item);
      idCard = itemView.findViewById(R.id.tv_id_card_item);
      mobile = itemView.findViewById(R.id.tv_mobile_item);
      healthCard = itemView.findViewById(R.id.tv_health_card_item);
      watch = itemView.findViewById(R.id.tv_watch_item);
      change = itemView.findViewById(R.id.tv_change_item);
      del = itemView.findViewById(R.id.tv_del_item);
      remark = itemView.findViewById(R.id.tv_remark_item);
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
    WorkerBean.DataBean bean = mList.get(i);
    viewHolder.name.setText(bean.getName());
    viewHolder.sex.setText(bean.getSex());
    viewHolder.idCard.setText(bean.getIdCard());
    viewHolder.mobile.setText(bean.getMobilePhone());
    viewHolder.healthCard.setText(bean.getHealthCardEndTime());
    viewHolder.remark.setText(bean.getRemark());
    viewHolder.change.setTag(i);
    viewHolder.del.setTag(i);
    viewHolder.change.setOnClickListener(this);
    viewHolder.del.setOnClickListener(this);
    // Both branches set text, color and listener because holders are recycled: without the else
    // branch, a row for a record with no image could keep a previous row's blue, clickable watch
    // view.
    if (bean.getHealthCardImgPath() != null) {
      viewHolder.watch.setTag(i);
      viewHolder.watch.setText("浏览");
      viewHolder.watch.setTextColor(mContext.getResources().getColor(R.color.blue));
      viewHolder.watch.setOnClickListener(this);
    } else {
      viewHolder.watch.setText("无图片");
      viewHolder.watch.setTextColor(mContext.getResources().getColor(R.color.text_color));
      // Clearing the listener keeps onClick from running for this view, whose tag is not set in
      // this branch.
      viewHolder.watch.setOnClickListener(null);
    }

  }

  /**
   * Stores the given list reference rather than copying it, so later removeItem calls change this
   * new list; every row is rebound.
   */
  public void notifySetListDataChanged(List<WorkerBean.DataBean> data) {
    this.mList = data;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public void onClick(View view) {
    // The cast relies on every wired view having an Integer tag set in onBindViewHolder.
    int pos = (Integer) view.getTag();
    if (mOnItemClickListener != null) {
      switch (view.getId()) {
        case R.id.tv_change_item:
        case R.id.tv_del_item:
        case R.id.tv_watch_item:
          mOnItemClickListener.onItemClick(view, ViewName.PRACTISE, pos);
          break;
      }
    }
  }

  /**
   * Example: with four rows, removing position 0 shifts the others to positions 0 to 2, and the
   * range notify rebinds them so their tags hold the new positions.
   */
  public void removeItem(int position) {
    mList.remove(position);
    notifyItemRemoved(position);
    notifyItemRangeChanged(position, getItemCount());
  }
}
