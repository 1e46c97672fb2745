/*
 * Connects FoodMenuChangeActivity's view fields to the views in its layout, and clears them again.
 * The constructors look up fifteen views by resource id under a root view and write each into the
 * activity. These cover the title bar, the date, meal time and menu type inputs, the remark field,
 * the picture list, the cancel and save buttons, and a name list with its containers. unbind nulls
 * the same fifteen fields and may run only once per binding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class FoodMenuChangeActivity_ViewBinding implements Unbinder {
  private FoodMenuChangeActivity target;

  public FoodMenuChangeActivity_ViewBinding(FoodMenuChangeActivity target) {
    // Falls back to the window decor view as the search root, so the activity's layout must be in
    // place first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Passing a narrower root limits the lookups to that view's subtree; every id must still be
   * found there.
   */
  public FoodMenuChangeActivity_ViewBinding(FoodMenuChangeActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is the only field fetched untyped, as a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_meal_date_change, "field 'mTvDate'", TextView.class);
    target.mActvMealTimes = Utils.findRequiredViewAsType(source, R.id.actv_meal_tiems_change, "field 'mActvMealTimes'", AutoCompleteTextView.class);
    target.mTvFoodMenuList = Utils.findRequiredViewAsType(source, R.id.tv_food_menu_list_change, "field 'mTvFoodMenuList'", TextView.class);
    target.mActvMenuType = Utils.findRequiredViewAsType(source, R.id.actv_menu_type_change, "field 'mActvMenuType'", AutoCompleteTextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_change, "field 'mEtRemark'", EditText.class);
    target.mTvAddPic = Utils.findRequiredViewAsType(source, R.id.tv_choosepic_change, "field 'mTvAddPic'", TextView.class);
    // Both the picture list and the name list are RecyclerViews; the lookup throws if the layout
    // holds a different type under either id.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_change, "field 'mRvPic'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_change, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_change, "field 'mTvSave'", TextView.class);
    target.mRlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    target.mRvName = Utils.findRequiredViewAsType(source, R.id.rv_list_name, "field 'mRvName'", RecyclerView.class);
    target.mLlNameParent = Utils.findRequiredViewAsType(source, R.id.ll_name_parent, "field 'mLlNameParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FoodMenuChangeActivity target = this.target;
    // A second call finds target already null and throws rather than clearing fields of an
    // activity no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvDate = null;
    target.mActvMealTimes = null;
    target.mTvFoodMenuList = null;
    target.mActvMenuType = null;
    target.mEtRemark = null;
    target.mTvAddPic = null;
    target.mRvPic = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mRlName = null;
    target.mRvName = null;
    target.mLlNameParent = null;
  }
}
