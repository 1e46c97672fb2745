/*
 * Binds seven view fields of ArtificialWarningActivity by resource id under a root view: title,
 * back and search icons, status bar spacer, a RecyclerView, its SwipeRefreshLayout and an
 * empty-state layout. unbind nulls them and may run once.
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

public class ArtificialWarningActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ArtificialWarningActivity target;

  /**
   * Uses the decor view as root, so the content view must already be set.
   */
  public ArtificialWarningActivity_ViewBinding(ArtificialWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type throws IllegalStateException naming the field.
   */
  public ArtificialWarningActivity_ViewBinding(ArtificialWarningActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRvStockin = Utils.findRequiredViewAsType(source, R.id.rv_artificial_warning, "field 'mRvStockin'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_artificial_warning, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArtificialWarningActivity target = this.target;
    // Clearing target first makes any second unbind throw.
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
