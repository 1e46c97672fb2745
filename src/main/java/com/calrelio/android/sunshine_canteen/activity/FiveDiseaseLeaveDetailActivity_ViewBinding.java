/*
 * Connects FiveDiseaseLeaveDetailActivity's view fields to the views in its layout, and
 * disconnects them again. Each constructor looks up every field's view by resource id under a root
 * view and writes it into the activity. unbind sets the same fields back to null and may be called
 * only once per binding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class FiveDiseaseLeaveDetailActivity_ViewBinding implements Unbinder {
  private FiveDiseaseLeaveDetailActivity target;

  public FiveDiseaseLeaveDetailActivity_ViewBinding(FiveDiseaseLeaveDetailActivity target) {
    // Searches the whole window decor view, so the layout must already be set on the activity when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FiveDiseaseLeaveDetailActivity_ViewBinding(FiveDiseaseLeaveDetailActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // field text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is declared as a plain View, so the untyped lookup is enough and no type check is
    // made.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user_add, "field 'mTvUser'", TextView.class);
    target.mEtWorkType = Utils.findRequiredViewAsType(source, R.id.et_work_type_add, "field 'mEtWorkType'", EditText.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason_add, "field 'mTvReason'", TextView.class);
    target.mTvQuitTime = Utils.findRequiredViewAsType(source, R.id.tv_quit_time_add, "field 'mTvQuitTime'", TextView.class);
    target.mTvRestartTime = Utils.findRequiredViewAsType(source, R.id.tv_restart_time_add, "field 'mTvRestartTime'", TextView.class);
    target.mTvApprover = Utils.findRequiredViewAsType(source, R.id.tv_approver_add, "field 'mTvApprover'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    FiveDiseaseLeaveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the check above and throws instead of
    // running again.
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
  }
}
