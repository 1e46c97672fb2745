/*
 * Connects ComplaintAndFeedbackActivity's view fields to views found by id under a root view, and
 * releases them on unbind. The one-argument constructor uses the window's decor view as that root,
 * and the two-argument form lets a caller search another view tree. Each instance binds once and
 * unbinds once.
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

public class ComplaintAndFeedbackActivity_ViewBinding implements Unbinder {
  private ComplaintAndFeedbackActivity target;

  @UiThread
  public ComplaintAndFeedbackActivity_ViewBinding(ComplaintAndFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintAndFeedbackActivity_ViewBinding(ComplaintAndFeedbackActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is looked up without a type check, so any View at statusBarView is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    // The empty-state layout is required like the others, so a missing ll_have_nodata fails
    // construction instead of leaving the field null.
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintAndFeedbackActivity target = this.target;
    // target doubles as the still-bound flag, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mRvList = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
  }
}
