/*
 * Fills nineteen view fields of an AddIncomeActivity from a layout root, and unbind empties the
 * same nineteen fields again. The one-argument constructor passes the window's decor view to the
 * two-argument one, so both paths run the same lookups.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

/**
 * Binds the views of AddIncomeActivity to its fields and clears them again on unbind; each lookup
 * fails at construction if a required view id is absent from the layout.
 */
public class AddIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity later. unbind sets it to null, which also marks this
   * binding as used up.
   */
  private AddIncomeActivity target;

  @UiThread
  public AddIncomeActivity_ViewBinding(AddIncomeActivity target) {
    // The decor view is the root of the whole window, so the layout must already be set on the
    // activity. Otherwise every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddIncomeActivity_ViewBinding(AddIncomeActivity target, View source) {
    this.target = target;

    // The quoted text only labels the field in the exception raised when the id is missing or the
    // view has another class.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // statusBar is fetched as a plain View with no cast, so any view class under status_bar is
    // accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    // The four AutoCompleteTextView fields are only bound by type here. Their adapters and choices
    // are not set in this class.
    target.mActvChargeType = Utils.findRequiredViewAsType(source, R.id.actv_chargetype_add, "field 'mActvChargeType'", AutoCompleteTextView.class);
    target.mActvIncomeType = Utils.findRequiredViewAsType(source, R.id.actv_incometype_add, "field 'mActvIncomeType'", AutoCompleteTextView.class);
    target.mActvCanteenName = Utils.findRequiredViewAsType(source, R.id.actv_canteen_name_add, "field 'mActvCanteenName'", AutoCompleteTextView.class);
    target.mActvMealType = Utils.findRequiredViewAsType(source, R.id.actv_mealtype_add, "field 'mActvMealType'", AutoCompleteTextView.class);
    target.mTvChooseActivity = Utils.findRequiredViewAsType(source, R.id.tv_choose_activity_add, "field 'mTvChooseActivity'", TextView.class);
    target.mEtMealNum = Utils.findRequiredViewAsType(source, R.id.et_mealnum_add, "field 'mEtMealNum'", EditText.class);
    target.mEtChargeStandard = Utils.findRequiredViewAsType(source, R.id.et_charge_standard_add, "field 'mEtChargeStandard'", EditText.class);
    target.mEtMealDayNum = Utils.findRequiredViewAsType(source, R.id.et_meal_num_day, "field 'mEtMealDayNum'", EditText.class);
    target.mTvIncomeTime = Utils.findRequiredViewAsType(source, R.id.tv_income_time_add, "field 'mTvIncomeTime'", TextView.class);
    target.mEtTotalMoney = Utils.findRequiredViewAsType(source, R.id.et_total_money_add, "field 'mEtTotalMoney'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mLlOther = Utils.findRequiredViewAsType(source, R.id.ll_other_income_add, "field 'mLlOther'", LinearLayout.class);
    target.mLlChooseActivity = Utils.findRequiredViewAsType(source, R.id.ll_choose_activity_add, "field 'mLlChooseActivity'", LinearLayout.class);
    target.mTvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'mTvActivityName'", TextView.class);
  }

  @Override
  public void unbind() {
    AddIncomeActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Setting each field to null drops the activity's references to its views once the binding is
    // released.
    target.mImgBack = null;
    target.mTvTitle = null;
    target.statusBar = null;
    target.mTvSave = null;
    target.mTvCancel = null;
    target.mActvChargeType = null;
    target.mActvIncomeType = null;
    target.mActvCanteenName = null;
    target.mActvMealType = null;
    target.mTvChooseActivity = null;
    target.mEtMealNum = null;
    target.mEtChargeStandard = null;
    target.mEtMealDayNum = null;
    target.mTvIncomeTime = null;
    target.mEtTotalMoney = null;
    target.mEtRemark = null;
    target.mLlOther = null;
    target.mLlChooseActivity = null;
    target.mTvActivityName = null;
  }
}
