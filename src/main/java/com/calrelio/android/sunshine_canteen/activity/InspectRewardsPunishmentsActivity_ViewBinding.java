/*
 * Assigns each view field of InspectRewardsPunishmentsActivity from a root view and nulls them all
 * in unbind. With the one-argument form, that root is the window's decor view, so the activity's
 * layout must already be set. After one unbind, target is null and any further unbind throws
 * IllegalStateException.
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
 * Binds the views of InspectRewardsPunishmentsActivity to its fields and clears them again on
 * unbind; each lookup fails at construction if a required view id is absent from the layout.
 */
public class InspectRewardsPunishmentsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards shows that the fields were already
   * released.
   */
  private InspectRewardsPunishmentsActivity target;

  @UiThread
  public InspectRewardsPunishmentsActivity_ViewBinding(InspectRewardsPunishmentsActivity target) {
    // Looks up every id under the decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectRewardsPunishmentsActivity_ViewBinding(InspectRewardsPunishmentsActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is bound as a plain View, so the lookup checks only that the id exists.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InspectRewardsPunishmentsActivity target = this.target;
    // target is nulled before the fields are cleared, so an unbind that runs twice fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvAdd = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
    target.mRvList = null;
  }
}
