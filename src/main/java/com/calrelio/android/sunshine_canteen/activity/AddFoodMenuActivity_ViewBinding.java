/*
 * Connects fifteen view fields of AddFoodMenuActivity to views with matching ids under a root view
 * and clears them on unbind, in the same pattern as the AddFoodActivity binding. The one-argument
 * constructor searches the activity window's decor view, so the activity's content must be set
 * before binding. Every lookup is required. The text, image and edit views, two autocomplete
 * fields, a LinearLayout, a RelativeLayout and two RecyclerViews are each cast to their declared
 * class. unbind nulls the target reference first and throws IllegalStateException on a second
 * call.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddFoodMenuActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as spent.
   */
  private AddFoodMenuActivity target;

  @UiThread
  public AddFoodMenuActivity_ViewBinding(AddFoodMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFoodMenuActivity_ViewBinding(AddFoodMenuActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Only statusBar is fetched untyped, matching its plain View field.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvDateAdd = Utils.findRequiredViewAsType(source, R.id.tv_meal_date_add, "field 'mTvDateAdd'", TextView.class);
    target.mActvMealTimes = Utils.findRequiredViewAsType(source, R.id.actv_meal_tiems_add, "field 'mActvMealTimes'", AutoCompleteTextView.class);
    target.mTvFoodMenuList = Utils.findRequiredViewAsType(source, R.id.tv_food_menu_list_add, "field 'mTvFoodMenuList'", TextView.class);
    target.mLlNameParent = Utils.findRequiredViewAsType(source, R.id.ll_name_parent, "field 'mLlNameParent'", LinearLayout.class);
    target.mActvMenuType = Utils.findRequiredViewAsType(source, R.id.actv_menu_type_add, "field 'mActvMenuType'", AutoCompleteTextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvAddPic = Utils.findRequiredViewAsType(source, R.id.tv_choosepic_add, "field 'mTvAddPic'", TextView.class);
    // Both RecyclerViews are only looked up here; their adapters and layout managers are set
    // elsewhere.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    target.mRlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    target.mRvName = Utils.findRequiredViewAsType(source, R.id.rv_list_name, "field 'mRvName'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFoodMenuActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise null the fields of an activity
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvDateAdd = null;
    target.mActvMealTimes = null;
    target.mTvFoodMenuList = null;
    target.mLlNameParent = null;
    target.mActvMenuType = null;
    target.mEtRemark = null;
    target.mTvAddPic = null;
    target.mRvPic = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mRlName = null;
    target.mRvName = null;
  }
}
