/*
 * Binds the views of a MorningCheckActivity to its fields and later releases them. The constructor
 * looks up each field's view by layout id under a root view and throws if a view is missing or has
 * the wrong class. unbind sets the same fields back to null so the activity stops holding them.
 * The one-argument constructor uses the window's decor view as the root, so it needs the
 * activity's content view to be set first.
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

public class MorningCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MorningCheckActivity target;

  public MorningCheckActivity_ViewBinding(MorningCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MorningCheckActivity_ViewBinding(MorningCheckActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Looked up without a class check because the field is typed as a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MorningCheckActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mTvAdd = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
    target.mRvList = null;
  }
}
