/*
 * ButterKnife view binding for FormulaDetailActivity. The constructor looks up each @BindView
 * field's view by id in the activity's view tree and assigns it, and unbind nulls those fields so
 * the activity no longer holds its views.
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

public class FormulaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. Null afterwards marks the binding as cleared.
   */
  private FormulaDetailActivity target;

  @UiThread
  public FormulaDetailActivity_ViewBinding(FormulaDetailActivity target) {
    // Searches the window's decor view, which holds the whole inflated layout, when no source view
    // is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormulaDetailActivity_ViewBinding(FormulaDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the layout lacks this id or the
    // view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mIvBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mAcTvFoodName = Utils.findRequiredViewAsType(source, R.id.actv_food_name_add, "field 'mAcTvFoodName'", AutoCompleteTextView.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num_add, "field 'mEtNum'", EditText.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit_add, "field 'mTvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormulaDetailActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity drops its references to the views.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.statusBar = null;
    target.mAcTvFoodName = null;
    target.mEtNum = null;
    target.mTvUnit = null;
  }
}
