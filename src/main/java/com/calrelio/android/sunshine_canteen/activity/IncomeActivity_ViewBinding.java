/*
 * Binds the income list screen's nine views (title bar parts, the pull-to-refresh list, the add
 * controls and the empty-data panel) onto IncomeActivity's fields from a root view, and releases
 * them on unbind. The one-argument constructor uses the window's decor view, so it only works once
 * the activity's layout is in place.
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

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    this.target = target;

    // Every lookup is required; an absent id or a view of another type throws straight away,
    // naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.sw_refresh_income, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRview = Utils.findRequiredViewAsType(source, R.id.rv_income, "field 'mRview'", RecyclerView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_income, "field 'mTvAdd'", TextView.class);
    target.mLLAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLLAdd'", LinearLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references after unbinding.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mImgSearch = null;
    target.statusBar = null;
    target.mSwipe = null;
    target.mRview = null;
    target.mTvAdd = null;
    target.mLLAdd = null;
    target.mLlHaveNodata = null;
  }
}
