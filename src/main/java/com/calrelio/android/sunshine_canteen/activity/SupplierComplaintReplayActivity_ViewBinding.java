/*
 * Copies the activity's eight annotated view fields from a view tree and clears them on unbind.
 * Each lookup is required, so a missing id or a view of the wrong type fails during binding.
 * Calling unbind a second time throws, because the target is set to null on the first call.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class SupplierComplaintReplayActivity_ViewBinding implements Unbinder {
  private SupplierComplaintReplayActivity target;

  public SupplierComplaintReplayActivity_ViewBinding(SupplierComplaintReplayActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SupplierComplaintReplayActivity_ViewBinding(SupplierComplaintReplayActivity target,
      View source) {
    this.target = target;

    // The field-name text is used in the error raised when the view is missing or has the wrong
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_replay, "field 'mTvAdd'", TextView.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupplierComplaintReplayActivity target = this.target;
    // The target being null marks bindings that are already cleared, so a repeated unbind fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mRvList = null;
    target.mSwRefresh = null;
    target.mTvAdd = null;
    target.mLlHaveNodata = null;
  }
}
