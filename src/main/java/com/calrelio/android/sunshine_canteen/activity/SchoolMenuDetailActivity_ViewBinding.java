/*
 * Connects SchoolMenuDetailActivity's eleven view fields, the title, back button, status bar
 * spacer, seven dish text views and the picture grid, to views in its layout, and releases them
 * again. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches the given root. Each lookup goes through ButterKnife's Utils, which throws if the id is
 * missing or the view is not of the requested type. unbind nulls every field and may run only
 * once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class SchoolMenuDetailActivity_ViewBinding implements Unbinder {
  private SchoolMenuDetailActivity target;

  @UiThread
  public SchoolMenuDetailActivity_ViewBinding(SchoolMenuDetailActivity target) {
    // Uses the decor view, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolMenuDetailActivity_ViewBinding(SchoolMenuDetailActivity target, View source) {
    // The target is kept so unbind can reach the same fields later.
    this.target = target;

    // The quoted field name is used in the exception message when a lookup fails, to show which
    // binding broke.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvFoodType = Utils.findRequiredViewAsType(source, R.id.tv_food_type_detail, "field 'mTvFoodType'", TextView.class);
    // statusBar is a plain View, so only the presence of the id is checked, not its type.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name_detail, "field 'mTvFoodName'", TextView.class);
    target.mTvIngredients = Utils.findRequiredViewAsType(source, R.id.tv_ingredients_detail, "field 'mTvIngredients'", TextView.class);
    target.mTvAccessories = Utils.findRequiredViewAsType(source, R.id.tv_accessories_detail, "field 'mTvAccessories'", TextView.class);
    target.mTvCookMethod = Utils.findRequiredViewAsType(source, R.id.tv_cook_method_detail, "field 'mTvCookMethod'", TextView.class);
    target.mTvInstroduction = Utils.findRequiredViewAsType(source, R.id.tv_instroduction_detail, "field 'mTvInstroduction'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark_detail, "field 'mTvRemark'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_detail, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SchoolMenuDetailActivity target = this.target;
    // Calling unbind a second time throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mTvFoodType = null;
    target.statusBar = null;
    target.mTvFoodName = null;
    target.mTvIngredients = null;
    target.mTvAccessories = null;
    target.mTvCookMethod = null;
    target.mTvInstroduction = null;
    target.mTvRemark = null;
    target.mRvPic = null;
  }
}
