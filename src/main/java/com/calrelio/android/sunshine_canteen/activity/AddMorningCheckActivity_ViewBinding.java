/*
 * Attaches AddMorningCheckActivity's view fields to the views in its layout by resource id, and
 * detaches them again. The one-argument constructor uses the activity window's decor view as the
 * search root, while the two-argument one accepts any root. unbind() clears the fields and may run
 * only once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddMorningCheckActivity_ViewBinding implements Unbinder {
  private AddMorningCheckActivity target;

  public AddMorningCheckActivity_ViewBinding(AddMorningCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMorningCheckActivity_ViewBinding(AddMorningCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is not of the requested
    // type, so the layout ids must match these.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time_add, "field 'mTvCheckTime'", TextView.class);
    target.mEtCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num_add, "field 'mEtCheckNum'", EditText.class);
    target.mTvChecker = Utils.findRequiredViewAsType(source, R.id.tv_checker_add, "field 'mTvChecker'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMorningCheckActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvCheckTime = null;
    target.mEtCheckNum = null;
    target.mTvChecker = null;
    target.mEtRemark = null;
    target.mTvCancel = null;
    target.mTvSave = null;
  }
}
