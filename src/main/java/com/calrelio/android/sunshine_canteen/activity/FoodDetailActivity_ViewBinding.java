/*
 * Connects FoodDetailActivity's view fields to the views in its layout by resource id, and clears
 * them on unbind. The single-argument constructor delegates to the two-argument one with the
 * window decor view as the search root. unbind nulls every field it set and throws if the binding
 * was already cleared.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class FoodDetailActivity_ViewBinding implements Unbinder {
  private FoodDetailActivity target;

  public FoodDetailActivity_ViewBinding(FoodDetailActivity target) {
    // Uses the decor view as root, which only holds the layout's views once the activity's content
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A narrower root limits every lookup to that view's subtree; each id must still be found there
   * or the constructor throws.
   */
  public FoodDetailActivity_ViewBinding(FoodDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    // The food name field is looked up as an AutoCompleteTextView; a view of any other type under
    // this id makes the lookup throw.
    target.mActvFoodName = Utils.findRequiredViewAsType(source, R.id.actv_food_name_add, "field 'mActvFoodName'", AutoCompleteTextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_unit_add, "field 'mTvUnit'", TextView.class);
    target.mTvNetUnit = Utils.findRequiredViewAsType(source, R.id.tv_net_unit_add, "field 'mTvNetUnit'", TextView.class);
    target.mEtUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price_add, "field 'mEtUnitPrice'", EditText.class);
    target.mEtNet = Utils.findRequiredViewAsType(source, R.id.et_net_add, "field 'mEtNet'", EditText.class);
    target.mEtBatch = Utils.findRequiredViewAsType(source, R.id.et_batch_add, "field 'mEtBatch'", EditText.class);
    target.mEtPlace = Utils.findRequiredViewAsType(source, R.id.et_place_add, "field 'mEtPlace'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    FoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mActvFoodName = null;
    target.mTvUnit = null;
    target.mTvNetUnit = null;
    target.mEtUnitPrice = null;
    target.mEtNet = null;
    target.mEtBatch = null;
    target.mEtPlace = null;
    target.mEtRemark = null;
  }
}
