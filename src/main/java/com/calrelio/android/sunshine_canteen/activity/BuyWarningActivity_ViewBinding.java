/*
 * Connects each view field of BuyWarningActivity to a view found under a root view, and later sets
 * those fields back to null. The one-argument constructor uses the window's decor view as that
 * root, so it works only after the activity's layout has been set. The binding is used once:
 * unbind clears target, so a second unbind call throws.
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

/**
 * Binds the views of BuyWarningActivity, which shares activity_care_warning, to its fields and
 * clears them again on unbind; each lookup fails at construction if a required view id is absent.
 */
public class BuyWarningActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. When it is null, the binding has already been released.
   */
  private BuyWarningActivity target;

  @UiThread
  public BuyWarningActivity_ViewBinding(BuyWarningActivity target) {
    // The decor view contains whatever setContentView installed, so every id below must be inside
    // that layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyWarningActivity_ViewBinding(BuyWarningActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is declared as a plain View, so only presence is checked here, not type.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRvStockin = Utils.findRequiredViewAsType(source, R.id.rv_care_warning, "field 'mRvStockin'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_care_warning, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuyWarningActivity target = this.target;
    // Checking and then nulling target before touching the fields makes a repeated unbind fail
    // loudly instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mRvStockin = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
  }
}
