/*
 * Binds and releases the seven views of StockManagerActivity for ButterKnife. The constructor
 * looks up each id under the given root, or under the activity's decor view for the one-argument
 * form, and assigns it to the activity's field. statusBar is bound as a plain View with
 * findRequiredView, so it needs no type cast. unbind nulls all seven fields and rejects a second
 * call.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class StockManagerActivity_ViewBinding implements Unbinder {
  private StockManagerActivity target;

  @UiThread
  public StockManagerActivity_ViewBinding(StockManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockManagerActivity_ViewBinding(StockManagerActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Only presence is checked for the status-bar view; its type is not.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockManagerActivity target = this.target;
    // Throws if this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
    target.mRvList = null;
  }
}
