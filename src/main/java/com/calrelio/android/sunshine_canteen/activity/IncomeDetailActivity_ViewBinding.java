/*
 * Binds the income detail screen's sixteen views onto IncomeDetailActivity's fields: the title
 * bar, the status bar spacer, eleven detail labels and the two sections whose visibility depends
 * on income type. It clears them on unbind. The single-argument constructor takes the window's
 * decor view as root, so it must be created after the content view is set; the two-argument form
 * accepts any root that holds these ids.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  @UiThread
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the layout or bound to another view type throws
    // immediately, with the field name in the message, so layout ids and field types must change
    // together.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type_detail, "field 'mTvChargeType'", TextView.class);
    target.mTvIncomeType = Utils.findRequiredViewAsType(source, R.id.tv_income_type_detail, "field 'mTvIncomeType'", TextView.class);
    target.mTvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail, "field 'mTvActivityName'", TextView.class);
    target.mTvMealType = Utils.findRequiredViewAsType(source, R.id.tv_meal_type_detail, "field 'mTvMealType'", TextView.class);
    target.mTvMealNum = Utils.findRequiredViewAsType(source, R.id.tv_meal_num_detail, "field 'mTvMealNum'", TextView.class);
    target.mTvStandard = Utils.findRequiredViewAsType(source, R.id.tv_charge_standard_detail, "field 'mTvStandard'", TextView.class);
    target.mTvMealDayNum = Utils.findRequiredViewAsType(source, R.id.tv_meal_day_num_detail, "field 'mTvMealDayNum'", TextView.class);
    target.mTvIncomeTime = Utils.findRequiredViewAsType(source, R.id.tv_income_time_detail, "field 'mTvIncomeTime'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money_detail, "field 'mTvTotalMoney'", TextView.class);
    target.mTvCanteenName = Utils.findRequiredViewAsType(source, R.id.tv_canteen_name_detail, "field 'mTvCanteenName'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remarker_detail, "field 'mTvRemark'", TextView.class);
    // These two containers are the ones IncomeDetailActivity shows or hides by income type;
    // binding them here is what lets setInfo change their visibility.
    target.mLlChooseActivity = Utils.findRequiredViewAsType(source, R.id.ll_choose_activity, "field 'mLlChooseActivity'", LinearLayout.class);
    target.mLlOther = Utils.findRequiredViewAsType(source, R.id.ll_other_detail, "field 'mLlOther'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to its views once binding ends.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvChargeType = null;
    target.mTvIncomeType = null;
    target.mTvActivityName = null;
    target.mTvMealType = null;
    target.mTvMealNum = null;
    target.mTvStandard = null;
    target.mTvMealDayNum = null;
    target.mTvIncomeTime = null;
    target.mTvTotalMoney = null;
    target.mTvCanteenName = null;
    target.mTvRemark = null;
    target.mLlChooseActivity = null;
    target.mLlOther = null;
  }
}
