/*
 * Wires the views of the stock-out list layout to the fields of StockOutListActivity, and releases
 * them in unbind(). Lookups start from the window's decor view, or from a root view the caller
 * supplies. A missing view or a wrong type throws an error that names the field. After the first
 * unbind() the target is gone, and any further call throws.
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

public class StockOutListActivity_ViewBinding implements Unbinder {
  private StockOutListActivity target;

  @UiThread
  public StockOutListActivity_ViewBinding(StockOutListActivity target) {
    // Delegates to the two-argument constructor, using the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockOutListActivity_ViewBinding(StockOutListActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // statusBar and mTitleLayout are declared as plain View fields, so they need no type check.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRvStockout = Utils.findRequiredViewAsType(source, R.id.rv_stockout, "field 'mRvStockout'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_stockout, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.layout_title_stockout, "field 'mTitleLayout'");
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockOutListActivity target = this.target;
    // This guard rejects a repeated unbind(), because the first call has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are cleared in the same order in which they were bound.
    target.mImgBack = null;
    target.mTvTitle = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mRvStockout = null;
    target.mSwRefresh = null;
    target.mTitleLayout = null;
    target.mLlHaveNodata = null;
  }
}
