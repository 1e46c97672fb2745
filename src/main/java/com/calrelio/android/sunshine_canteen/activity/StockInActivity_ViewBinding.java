/*
 * Connects StockInActivity's eleven view fields to views in its layout and releases them again.
 * Several ids differ from their field names, for example sw_refresh_stockin for mSwRefresh and
 * tv_one_click_stock_in for mTvOneClick. Each lookup goes through ButterKnife's Utils, which
 * throws if the id is missing or the view is not of the requested type. unbind nulls every field
 * and may run only once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class StockInActivity_ViewBinding implements Unbinder {
  private StockInActivity target;

  @UiThread
  public StockInActivity_ViewBinding(StockInActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockInActivity_ViewBinding(StockInActivity target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // statusBar and mTitleLayout (below) are bound as plain Views, so only the presence of their
    // ids is checked.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mImgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'mImgScan'", ImageView.class);
    target.mRvStockin = Utils.findRequiredViewAsType(source, R.id.rv_stockin, "field 'mRvStockin'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_stockin, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.layout_title_stockin, "field 'mTitleLayout'");
    target.mTvBatchStockIn = Utils.findRequiredViewAsType(source, R.id.tv_batch_stockin, "field 'mTvBatchStockIn'", TextView.class);
    target.mTvOneClick = Utils.findRequiredViewAsType(source, R.id.tv_one_click_stock_in, "field 'mTvOneClick'", TextView.class);
    // The layout must hold a LinearLayout with id ll_have_nodata, or this lookup throws.
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StockInActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mImgBack = null;
    target.mTvTitle = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mImgScan = null;
    target.mRvStockin = null;
    target.mSwRefresh = null;
    target.mTitleLayout = null;
    target.mTvBatchStockIn = null;
    target.mTvOneClick = null;
    target.mLlHaveNodata = null;
  }
}
