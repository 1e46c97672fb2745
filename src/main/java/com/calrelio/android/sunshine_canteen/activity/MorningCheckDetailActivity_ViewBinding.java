/*
 * Connects the header, spacer and four record fields of a MorningCheckDetailActivity to views
 * found by id. Lookups go through ButterKnife's Utils, which throws with the field name in the
 * message when a view is absent or of another class. unbind nulls those seven fields and drops the
 * target. The decor-view constructor only works once the activity's layout is inflated.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class MorningCheckDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null to detect a repeated
   * call.
   */
  private MorningCheckDetailActivity target;

  public MorningCheckDetailActivity_ViewBinding(MorningCheckDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MorningCheckDetailActivity_ViewBinding(MorningCheckDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // The spacer is fetched as an untyped View because its field is declared as View.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time_add, "field 'mTvCheckTime'", TextView.class);
    target.mEtCheckNum = Utils.findRequiredViewAsType(source, R.id.et_check_num_add, "field 'mEtCheckNum'", EditText.class);
    target.mTvChecker = Utils.findRequiredViewAsType(source, R.id.tv_checker_add, "field 'mTvChecker'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    MorningCheckDetailActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise go unnoticed because the target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvCheckTime = null;
    target.mEtCheckNum = null;
    target.mTvChecker = null;
    target.mEtRemark = null;
  }
}
