/*
 * Wires the views of the stock-out screen to its activity's fields and releases them again. Each
 * constructor looks up every required view by id and writes it into a field of the target
 * activity. The description string passed with each lookup goes into the error that ButterKnife
 * throws when a view is missing or has the wrong type. unbind() then nulls each field, and it can
 * run only once per binding.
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

public class StockOutActivity_ViewBinding implements Unbinder {
  private StockOutActivity target;

  @UiThread
  public StockOutActivity_ViewBinding(StockOutActivity target) {
    // The window's decor view is used as the root, so every id is searched across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockOutActivity_ViewBinding(StockOutActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // statusBar and mTitleLayout are plain View fields, so they are looked up without a type
    // check.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mTvStockOut = Utils.findRequiredViewAsType(source, R.id.tv_one_click_stock_out, "field 'mTvStockOut'", TextView.class);
    target.mRvStockout = Utils.findRequiredViewAsType(source, R.id.rv_stockout, "field 'mRvStockout'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_stockout, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.layout_title_stockout, "field 'mTitleLayout'");
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockOutActivity target = this.target;
    // A second unbind() call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeated call is rejected even
    // if a later line were to throw.
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mTvStockOut = null;
    target.mRvStockout = null;
    target.mSwRefresh = null;
    target.mTitleLayout = null;
    target.mLlHaveNodata = null;
  }
}
