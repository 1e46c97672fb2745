/*
 * Connects each view field of AddFoodActivity to the view with the matching id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so the layout must already be set. Each lookup is required, so a missing id
 * or a view of the wrong type fails at bind time. unbind works once: it drops the target reference
 * first, so a second call throws.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddFoodActivity_ViewBinding implements Unbinder {
  private AddFoodActivity target;

  @UiThread
  public AddFoodActivity_ViewBinding(AddFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFoodActivity_ViewBinding(AddFoodActivity target, View source) {
    this.target = target;

    // The description string names the field and appears in the error message when the lookup
    // fails.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is declared as a plain View, so it is found without a type cast.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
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
  @CallSuper
  public void unbind() {
    AddFoodActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding cannot touch the activity after unbind.
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvCancel = null;
    target.mTvSave = null;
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
