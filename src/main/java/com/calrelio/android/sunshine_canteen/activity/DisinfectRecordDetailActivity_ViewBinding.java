/*
 * Binds the title bar and record form views of its activity onto the activity's fields, and later
 * clears them. The constructor looks up each view id under a root view and fails with an exception
 * naming the field when a view is missing or of the wrong type. unbind nulls the same fields and
 * may run only once per binding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class DisinfectRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields get filled. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private DisinfectRecordDetailActivity target;

  @UiThread
  public DisinfectRecordDetailActivity_ViewBinding(DisinfectRecordDetailActivity target) {
    // The window's decor view is the search root, so ids are looked up across the activity's whole
    // view tree. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisinfectRecordDetailActivity_ViewBinding(DisinfectRecordDetailActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // This uses the untyped lookup, so any View class is accepted here, but the id must still
    // exist.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mEtTableWareName = Utils.findRequiredViewAsType(source, R.id.et_tableware_name_add, "field 'mEtTableWareName'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num_add, "field 'mEtNum'", EditText.class);
    target.mTvDisinMode = Utils.findRequiredViewAsType(source, R.id.tv_disin_mode_add, "field 'mTvDisinMode'", TextView.class);
    target.mEtDisinMinutes = Utils.findRequiredViewAsType(source, R.id.et_disin_minutes_add, "field 'mEtDisinMinutes'", EditText.class);
    target.mTvDisinEffect = Utils.findRequiredViewAsType(source, R.id.tv_disin_effect_add, "field 'mTvDisinEffect'", TextView.class);
    target.mTvResponsiblePeople = Utils.findRequiredViewAsType(source, R.id.tv_responsible_people_add, "field 'mTvResponsiblePeople'", TextView.class);
    target.mEtCorrectionMeasures = Utils.findRequiredViewAsType(source, R.id.et_correction_measures_add, "field 'mEtCorrectionMeasures'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisinfectRecordDetailActivity target = this.target;
    // The target is copied to a local and the field is cleared first, so a repeated unbind throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views. Any later use of them
    // in the activity throws NullPointerException.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mEtTableWareName = null;
    target.mEtNum = null;
    target.mTvDisinMode = null;
    target.mEtDisinMinutes = null;
    target.mTvDisinEffect = null;
    target.mTvResponsiblePeople = null;
    target.mEtCorrectionMeasures = null;
    target.mEtRemark = null;
  }
}
