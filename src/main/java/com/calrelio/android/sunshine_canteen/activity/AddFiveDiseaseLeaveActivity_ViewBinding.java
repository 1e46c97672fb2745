/*
 * Binds the activity's annotated view fields. The constructor looks up each view id in the source
 * view and assigns it to the matching field; Utils.findRequired* throws if a view is missing or of
 * the wrong type. unbind() nulls the same fields once, so the activity stops holding its views.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddFiveDiseaseLeaveActivity_ViewBinding implements Unbinder {
  private AddFiveDiseaseLeaveActivity target;

  public AddFiveDiseaseLeaveActivity_ViewBinding(AddFiveDiseaseLeaveActivity target) {
    // Uses the window's decor view as the source, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddFiveDiseaseLeaveActivity_ViewBinding(AddFiveDiseaseLeaveActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user_add, "field 'mTvUser'", TextView.class);
    target.mEtWorkType = Utils.findRequiredViewAsType(source, R.id.et_work_type_add, "field 'mEtWorkType'", EditText.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason_add, "field 'mTvReason'", TextView.class);
    target.mTvQuitTime = Utils.findRequiredViewAsType(source, R.id.tv_quit_time_add, "field 'mTvQuitTime'", TextView.class);
    target.mTvRestartTime = Utils.findRequiredViewAsType(source, R.id.tv_restart_time_add, "field 'mTvRestartTime'", TextView.class);
    target.mTvApprover = Utils.findRequiredViewAsType(source, R.id.tv_approver_add, "field 'mTvApprover'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFiveDiseaseLeaveActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvUser = null;
    target.mEtWorkType = null;
    target.mTvReason = null;
    target.mTvQuitTime = null;
    target.mTvRestartTime = null;
    target.mTvApprover = null;
    target.mEtRemark = null;
    target.mTvCancel = null;
    target.mTvSave = null;
  }
}
