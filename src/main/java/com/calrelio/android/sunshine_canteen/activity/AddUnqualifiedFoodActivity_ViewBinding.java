/*
 * Binds the sixteen views of an AddUnqualifiedFoodActivity form to its fields by resource id, then
 * clears them on unbind. The constructor looks each id up under a root view and stores the result
 * straight into the activity's fields. unbind() nulls the same fields so the activity stops
 * holding the views, and it may run only once for each binding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddUnqualifiedFoodActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind(), which is how a second
   * unbind() is detected.
   */
  private AddUnqualifiedFoodActivity target;

  /**
   * Uses the window's decor view as the root, so every id in the activity's whole layout can be
   * found. The content view must already be set, or the lookups below fail.
   */
  public AddUnqualifiedFoodActivity_ViewBinding(AddUnqualifiedFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when its id is absent under source, and the typed form also throws when the
   * view has another class; the quoted field name goes into the message. statusBar is taken as a
   * plain View, so any view type fits it.
   */
  public AddUnqualifiedFoodActivity_ViewBinding(AddUnqualifiedFoodActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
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
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the activity while a repeat call sees null and throws.
    AddUnqualifiedFoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mTvCancel = null;
    target.mTvSave = null;
  }
}
