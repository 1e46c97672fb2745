/*
 * Copies thirteen views of the inspection form from a layout root into the fields of
 * AddInspectRewardsPunishmentsActivity, and unbind nulls the same thirteen. The one-argument
 * constructor delegates to the two-argument one with the window's decor view, so both paths share
 * one set of lookups.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

/**
 * Binding happens inside the constructor, so a newly built instance has already filled every bound
 * field of the target.
 */
public class AddInspectRewardsPunishmentsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the binding as released.
   */
  private AddInspectRewardsPunishmentsActivity target;

  public AddInspectRewardsPunishmentsActivity_ViewBinding(AddInspectRewardsPunishmentsActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddInspectRewardsPunishmentsActivity_ViewBinding(AddInspectRewardsPunishmentsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or it has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // The status bar spacer is taken as a plain View with no cast, so any view class under
    // statusBarView is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time_add, "field 'mTvCheckTime'", TextView.class);
    target.mEtCheckPlace = Utils.findRequiredViewAsType(source, R.id.et_check_place_add, "field 'mEtCheckPlace'", EditText.class);
    target.mTvChecker = Utils.findRequiredViewAsType(source, R.id.tv_checker_add, "field 'mTvChecker'", TextView.class);
    target.mTvInspectedPerson = Utils.findRequiredViewAsType(source, R.id.tv_inspected_person_add, "field 'mTvInspectedPerson'", TextView.class);
    target.mEtExisProblem = Utils.findRequiredViewAsType(source, R.id.et_exis_problem_add, "field 'mEtExisProblem'", EditText.class);
    target.mEtMeasure = Utils.findRequiredViewAsType(source, R.id.et_measure_add, "field 'mEtMeasure'", EditText.class);
    target.mEtOpinions = Utils.findRequiredViewAsType(source, R.id.et_opinions_add, "field 'mEtOpinions'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddInspectRewardsPunishmentsActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views once the binding is
    // released.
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
    target.mTvCancel = null;
    target.mTvSave = null;
  }
}
