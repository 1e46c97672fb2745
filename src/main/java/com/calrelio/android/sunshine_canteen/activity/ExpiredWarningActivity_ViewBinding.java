/*
 * Binds six views of the activity's layout to its fields by id, and each lookup fails when the
 * view is missing or has the wrong type. unbind sets those fields to null and throws if the
 * bindings were already cleared.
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

public class ExpiredWarningActivity_ViewBinding implements Unbinder {
  private ExpiredWarningActivity target;

  public ExpiredWarningActivity_ViewBinding(ExpiredWarningActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ExpiredWarningActivity_ViewBinding(ExpiredWarningActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mRvStockin = Utils.findRequiredViewAsType(source, R.id.rv_expired_warning, "field 'mRvStockin'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_expired_warning, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExpiredWarningActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mRvStockin = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
  }
}
