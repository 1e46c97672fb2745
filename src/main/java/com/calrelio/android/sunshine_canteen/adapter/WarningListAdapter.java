/*
 * Feeds a list of WarningListBean items into rows built from item_warning_list, each showing the
 * item's name, an image resource and a count, and reports a tapped row's name to an
 * OnItemClickListener. The adapter keeps the list reference it was constructed with and reads it
 * by position both when binding and when a row is tapped. setOnItemClickListener has to be called
 * before any row is tapped, because the click handler calls the listener without checking it.
 */
package com.calrelio.android.sunshine_canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.WarningListBean;

import java.util.List;

//1.继承自RecyclerView.Adapter
public class WarningListAdapter extends RecyclerView.Adapter<WarningListAdapter.MyHolder> {
  List<WarningListBean> mlistBean;
  Context mContext;

  public WarningListAdapter(List<WarningListBean> mlistBean, Context mContext) {
    this.mlistBean = mlistBean;
    this.mContext = mContext;
  }


  //2.创建ViewHolder，继承自RecyclerView.ViewHolder
  //参与创建ViewHolder第一个参数就是ViewGroup，第二个是viewType。ViewGroup就是Holder的容器。
  @NonNull
  @Override
  public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View v = LayoutInflater.from(mContext).inflate(R.layout.item_warning_list,viewGroup,false);
    MyHolder mh = new MyHolder(v);
    return mh;
  }

  //3.自定义一个ViewHolder，并继承RecyclerView.ViewHolder
  class MyHolder extends RecyclerView.ViewHolder {
    View view;
    TextView name;
    TextView num;
    ImageView img;
    public MyHolder(@NonNull View view) {
      super(view);
      this.view = view;
      name = view.findViewById(R.id.tv_name_founction);
      num = view.findViewById(R.id.tv_num_todo);
      img = view.findViewById(R.id.img_founction);
    }
  }

  //4.在Adapter中复写onBinderViewHolder
  @Override
  public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
    holder.name.setText(mlistBean.get(position).getName());
    holder.img.setImageResource(mlistBean.get(position).getImgId());
    // The concatenation produces a String, so the CharSequence overload of setText is used for the
    // count.
    holder.num.setText(mlistBean.get(position).getNum()+"");
    holder.view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The position is the one captured when this holder was bound; the listener receives the
        // item's name, not its index.
        String itemText = mlistBean.get(position).getName();
        onItemClickListener.onItemClick(view, itemText);
      }
    });
  }

  private OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
  public interface OnItemClickListener {
    void onItemClick(View view, String position);
  }

  //5.Item数量
  @Override
  public int getItemCount() {
    return mlistBean.size();
  }
}
