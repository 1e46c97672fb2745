/*
 * Binds the food menu list screen's title bar, search and add controls, refresh layout, list and
 * empty-state view to fields of the activity. It looks them up by id when constructed and nulls
 * them in unbind(), which throws if it is called a second time.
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

public class FoodMenuManagerActivity_ViewBinding implements Unbinder {
  private FoodMenuManagerActivity target;

  /**
   * Uses the decor view as the search root, so the content view must be set before construction.
   */
  public FoodMenuManagerActivity_ViewBinding(FoodMenuManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoodMenuManagerActivity_ViewBinding(FoodMenuManagerActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_food_menu, "field 'mTvAdd'", TextView.class);
    // Each typed lookup checks the found view against the given class, so a layout change to
    // another widget type fails here rather than later.
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FoodMenuManagerActivity target = this.target;
    // The null check on the saved target is what makes a second unbind an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be reclaimed even while the activity object remains
    // reachable.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mImgSearch = null;
    target.statusBar = null;
    target.mTvAdd = null;
    target.mSwRefresh = null;
    target.mRvList = null;
    target.mLlHaveNodata = null;
  }
}
