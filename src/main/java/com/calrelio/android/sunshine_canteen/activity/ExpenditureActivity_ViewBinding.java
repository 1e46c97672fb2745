/*
 * Binds a screen's title bar, search icon, pull-to-refresh container, list, add controls and
 * empty-state layout onto fields of ExpenditureActivity, then nulls them in unbind. The
 * constructor finds each view by id under a root view, and any missing or mistyped view makes it
 * throw an exception naming the field. unbind may run only once per binding.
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

public class ExpenditureActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is cleared by unbind to mark the binding as used.
   */
  private ExpenditureActivity target;

  @UiThread
  public ExpenditureActivity_ViewBinding(ExpenditureActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenditureActivity_ViewBinding(ExpenditureActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    // mSwipe must be a SwipeRefreshLayout, not just any container, or the typed lookup throws.
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.sw_refresh_expenditure, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRview = Utils.findRequiredViewAsType(source, R.id.rv_expenditure, "field 'mRview'", RecyclerView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_expenditure, "field 'mTvAdd'", TextView.class);
    // Both empty-state and add areas are bound as LinearLayout. A layout change to another class
    // would make binding fail.
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
    target.mLLAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLLAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenditureActivity target = this.target;
    // Reading the field into a local and clearing it first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so the activity keeps no view references
    // after unbind.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mSwipe = null;
    target.mRview = null;
    target.mTvAdd = null;
    target.mLlHaveNodata = null;
    target.mLLAdd = null;
  }
}
