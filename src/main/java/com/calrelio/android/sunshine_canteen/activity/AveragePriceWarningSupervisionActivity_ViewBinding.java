/*
 * Binds seven view fields of AveragePriceWarningSupervisionActivity to views found by resource id
 * under a root view: title, back and search icons, status bar spacer, a RecyclerView, its
 * SwipeRefreshLayout and an empty-state layout. unbind sets them back to null and may be called
 * only once.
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

public class AveragePriceWarningSupervisionActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null marks cleared bindings.
   */
  private AveragePriceWarningSupervisionActivity target;

  /**
   * Roots the lookups at the window's decor view, so the activity must have set its content view
   * already.
   */
  public AveragePriceWarningSupervisionActivity_ViewBinding(
      AveragePriceWarningSupervisionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field when the id is absent or the view
   * has a different type.
   */
  public AveragePriceWarningSupervisionActivity_ViewBinding(
      AveragePriceWarningSupervisionActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    // Bound as a plain View, so no type check applies.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mRvStockin = Utils.findRequiredViewAsType(source, R.id.rv_average_warning, "field 'mRvStockin'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_average_warning, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AveragePriceWarningSupervisionActivity target = this.target;
    // Nulling target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.mImgSearch = null;
    target.statusBar = null;
    target.mRvStockin = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
  }
}
