/*
 * Binds the views of the accompanying-record screen onto the fields of AccompanyingRecordActivity,
 * then clears them again. The constructor looks up each id under a root view and writes the result
 * straight into the activity's package-visible fields. unbind later sets the same nine fields to
 * null, so the activity holds no view references after teardown.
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

public class AccompanyingRecordActivity_ViewBinding implements Unbinder {
  private AccompanyingRecordActivity target;

  /**
   * Searches the activity's window decor view, so the views are found only after the activity's
   * content view has been set.
   */
  public AccompanyingRecordActivity_ViewBinding(AccompanyingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. ButterKnife throws if an id is absent from source, or if a typed
   * lookup finds a view of another class. The quoted field name appears in that error.
   */
  public AccompanyingRecordActivity_ViewBinding(AccompanyingRecordActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_accompany, "field 'mTvAdd'", TextView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh__accompany, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mRvFoodSample = Utils.findRequiredViewAsType(source, R.id.rv_accompany, "field 'mRvFoodSample'", RecyclerView.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccompanyingRecordActivity target = this.target;
    // Clearing this.target below makes a second unbind call fail here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mTvAdd = null;
    target.mSwRefresh = null;
    target.mRvFoodSample = null;
    target.mTitleLayout = null;
    target.mLlHaveNodata = null;
  }
}
