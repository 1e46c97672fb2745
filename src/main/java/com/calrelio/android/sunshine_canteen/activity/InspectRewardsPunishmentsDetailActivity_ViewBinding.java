/*
 * Butter Knife view binding for the inspection detail screen. The constructor finds each view by
 * id under a root view and stores it in the activity's package-visible fields, and unbind clears
 * those fields again. unbind may run only once per binding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class InspectRewardsPunishmentsDetailActivity_ViewBinding implements Unbinder {
  private InspectRewardsPunishmentsDetailActivity target;

  public InspectRewardsPunishmentsDetailActivity_ViewBinding(InspectRewardsPunishmentsDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public InspectRewardsPunishmentsDetailActivity_ViewBinding(InspectRewardsPunishmentsDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // it puts the quoted field name into the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // The field is a plain View, so this lookup needs no type check.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time_add, "field 'mTvCheckTime'", TextView.class);
    target.mEtCheckPlace = Utils.findRequiredViewAsType(source, R.id.et_check_place_add, "field 'mEtCheckPlace'", EditText.class);
    target.mTvChecker = Utils.findRequiredViewAsType(source, R.id.tv_checker_add, "field 'mTvChecker'", TextView.class);
    target.mTvInspectedPerson = Utils.findRequiredViewAsType(source, R.id.tv_inspected_person_add, "field 'mTvInspectedPerson'", TextView.class);
    target.mEtExisProblem = Utils.findRequiredViewAsType(source, R.id.et_exis_problem_add, "field 'mEtExisProblem'", EditText.class);
    target.mEtMeasure = Utils.findRequiredViewAsType(source, R.id.et_measure_add, "field 'mEtMeasure'", EditText.class);
    target.mEtOpinions = Utils.findRequiredViewAsType(source, R.id.et_opinions_add, "field 'mEtOpinions'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectRewardsPunishmentsDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once it is unbound.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvCheckTime = null;
    target.mEtCheckPlace = null;
    target.mTvChecker = null;
    target.mTvInspectedPerson = null;
    target.mEtExisProblem = null;
    target.mEtMeasure = null;
    target.mEtOpinions = null;
    target.mEtRemark = null;
  }
}
