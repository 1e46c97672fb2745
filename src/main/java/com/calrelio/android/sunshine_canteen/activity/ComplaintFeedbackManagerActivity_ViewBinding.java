/*
 * Writes the views of ComplaintFeedbackManagerActivity into its package-visible fields, looking
 * each one up by id under a root view, and unbind nulls them again. Compared with the plain
 * complaint screen's binding, it also binds a second RecyclerView at rv_list_status and a text
 * view at tv_add_replay. Every lookup is required, so a layout that lacks any of these ids throws
 * during construction.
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

public class ComplaintFeedbackManagerActivity_ViewBinding implements Unbinder {
  private ComplaintFeedbackManagerActivity target;

  @UiThread
  public ComplaintFeedbackManagerActivity_ViewBinding(ComplaintFeedbackManagerActivity target) {
    // Defaults the search root to the decor view, which covers the whole window, including the
    // status-bar spacer.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintFeedbackManagerActivity_ViewBinding(ComplaintFeedbackManagerActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    // The field name mTvAdd and the id tv_add_replay differ, so renaming either one means editing
    // this line to match.
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_replay, "field 'mTvAdd'", TextView.class);
    // rv_list_status is a separate view from rv_list, so the activity holds two independent lists.
    target.mRvListStatus = Utils.findRequiredViewAsType(source, R.id.rv_list_status, "field 'mRvListStatus'", RecyclerView.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintFeedbackManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so this binder cannot be used again after release.
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mRvList = null;
    target.mSwRefresh = null;
    target.mTvAdd = null;
    target.mRvListStatus = null;
    target.mLlHaveNodata = null;
  }
}
