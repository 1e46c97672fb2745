/*
 * Connects the food menu detail screen's view fields to views looked up by id under a root view,
 * and releases them later. The constructor fills every field and fails if a required id is missing
 * or has the wrong class. unbind() nulls the same fields, and each binding can be unbound only
 * once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class FoodMenuDetailActivity_ViewBinding implements Unbinder {
  private FoodMenuDetailActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set or the lookups
   * fail.
   */
  public FoodMenuDetailActivity_ViewBinding(FoodMenuDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoodMenuDetailActivity_ViewBinding(FoodMenuDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // The status bar is bound as a plain View, so no cast or type check applies.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_meal_date_detail, "field 'mTvDate'", TextView.class);
    target.mTvMealTimes = Utils.findRequiredViewAsType(source, R.id.tv_meal_tiems_detail, "field 'mTvMealTimes'", TextView.class);
    target.mTvFoodMenu = Utils.findRequiredViewAsType(source, R.id.tv_food_menu_list_detail, "field 'mTvFoodMenu'", TextView.class);
    target.mTvMenuType = Utils.findRequiredViewAsType(source, R.id.tv_menu_type_detail, "field 'mTvMenuType'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark_detail, "field 'mTvRemark'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_detail, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoodMenuDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first means a repeated call takes the throw path above.
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvDate = null;
    target.mTvMealTimes = null;
    target.mTvFoodMenu = null;
    target.mTvMenuType = null;
    target.mTvRemark = null;
    target.mRvPic = null;
  }
}
