/*
 * Finds the views of AddFormulaActivity by resource id and stores them in the activity's fields,
 * then sets them to null on unbind. The constructor looks up all eight views, using the window's
 * decor view when no source is given. unbind throws if it is called a second time.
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

public class AddFormulaActivity_ViewBinding implements Unbinder {
  private AddFormulaActivity target;

  /**
   * Searches from the decor view, so this needs the activity's layout to be set first.
   */
  public AddFormulaActivity_ViewBinding(AddFormulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the quoted
   * field when the id is missing or the view is not the requested class.
   */
  public AddFormulaActivity_ViewBinding(AddFormulaActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mIvBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mAcTvFoodName = Utils.findRequiredViewAsType(source, R.id.actv_food_name_add, "field 'mAcTvFoodName'", AutoCompleteTextView.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num_add, "field 'mEtNum'", EditText.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit_add, "field 'mTvUnit'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFormulaActivity target = this.target;
    // Target is already null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's asynchronous callbacks may still run after these fields are set to null,
    // which is why initFoodName checks mAcTvFoodName for null.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.statusBar = null;
    target.mAcTvFoodName = null;
    target.mEtNum = null;
    target.mTvUnit = null;
    target.mTvCancel = null;
    target.mTvSave = null;
  }
}
