/*
 * Connects each view field of the details activity to its view in the inflated layout, and later
 * clears them again. The constructor looks up every id under a root view and writes the result
 * straight into the activity's package-visible fields. unbind reverses this by nulling the same
 * fields, and it may run only once per binding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class UnqualifiedFoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and used there to detect a second call.
   */
  private UnqualifiedFoodDetailActivity target;

  public UnqualifiedFoodDetailActivity_ViewBinding(UnqualifiedFoodDetailActivity target) {
    // With no root given, the search starts at the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public UnqualifiedFoodDetailActivity_ViewBinding(UnqualifiedFoodDetailActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws at once; the quoted field name only appears
    // in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // No cast is needed here because the field is a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvHandleTime = Utils.findRequiredViewAsType(source, R.id.tv_handle_time_add, "field 'mTvHandleTime'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name_add, "field 'mEtName'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num_add, "field 'mEtNum'", EditText.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit_add, "field 'mTvUnit'", TextView.class);
    target.mEtNetAmount = Utils.findRequiredViewAsType(source, R.id.et_net_amount_add, "field 'mEtNetAmount'", EditText.class);
    target.mTvNetUnit = Utils.findRequiredViewAsType(source, R.id.tv_net_unit_add, "field 'mTvNetUnit'", TextView.class);
    target.mEtLitigant = Utils.findRequiredViewAsType(source, R.id.et_litigant_add, "field 'mEtLitigant'", EditText.class);
    target.mtvAuditor = Utils.findRequiredViewAsType(source, R.id.tv_auditor_add, "field 'mtvAuditor'", TextView.class);
    target.mEtUnqualifiedReason = Utils.findRequiredViewAsType(source, R.id.et_unqualified_reason_add, "field 'mEtUnqualifiedReason'", EditText.class);
    target.mEtHandleRecord = Utils.findRequiredViewAsType(source, R.id.et_handle_record_add, "field 'mEtHandleRecord'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    UnqualifiedFoodDetailActivity target = this.target;
    // A second unbind fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the activity even as the
    // views are released.
    this.target = null;

    // Each bound field is nulled, so the activity no longer holds the view tree.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvHandleTime = null;
    target.mEtName = null;
    target.mEtNum = null;
    target.mTvUnit = null;
    target.mEtNetAmount = null;
    target.mTvNetUnit = null;
    target.mEtLitigant = null;
    target.mtvAuditor = null;
    target.mEtUnqualifiedReason = null;
    target.mEtHandleRecord = null;
    target.mEtRemark = null;
  }
}
