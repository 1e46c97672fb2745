/*
 * Binds DishesMenuDetailActivity's @BindView fields to views found by id under a root view, and
 * nulls them again on unbind. Each id used here matches the annotation on the corresponding field
 * in the activity, so changing one side requires changing the other. Every lookup is required, so
 * a layout missing any id, or holding a view of another type, throws during construction.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class DishesMenuDetailActivity_ViewBinding implements Unbinder {
  private DishesMenuDetailActivity target;

  @UiThread
  public DishesMenuDetailActivity_ViewBinding(DishesMenuDetailActivity target) {
    // The decor view is the default root, so the activity's content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DishesMenuDetailActivity_ViewBinding(DishesMenuDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is found as a plain View because the activity only resizes it.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvDishesType = Utils.findRequiredViewAsType(source, R.id.tv_dishes_type_add, "field 'mTvDishesType'", TextView.class);
    target.mEtDishesName = Utils.findRequiredViewAsType(source, R.id.et_dishes_name_add, "field 'mEtDishesName'", EditText.class);
    target.mEtMain = Utils.findRequiredViewAsType(source, R.id.et_main_add, "field 'mEtMain'", EditText.class);
    target.mEtExcipients = Utils.findRequiredViewAsType(source, R.id.et_excipients_add, "field 'mEtExcipients'", EditText.class);
    target.mEtCookMethod = Utils.findRequiredViewAsType(source, R.id.et_cook_method_add, "field 'mEtCookMethod'", EditText.class);
    target.mEtIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce_add, "field 'mEtIntroduce'", EditText.class);
    // The id et_remaker_add feeds the field mEtRemark, and both names must stay as they are
    // written here.
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remaker_add, "field 'mEtRemark'", EditText.class);
    // The picture grid is bound here, but the activity gives it a layout manager and adapter only
    // when the picture request succeeds.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishesMenuDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any late callback that touches these fields, such as the picture
    // response, would see null.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvDishesType = null;
    target.mEtDishesName = null;
    target.mEtMain = null;
    target.mEtExcipients = null;
    target.mEtCookMethod = null;
    target.mEtIntroduce = null;
    target.mEtRemark = null;
    target.mRvPic = null;
  }
}
