/*
 * Assigns sixteen views of the training-record form to fields of AddTrainingRecordsActivity. These
 * run from the title and status bar spacer to the picture and person lists, and unbind nulls the
 * same sixteen fields. Both constructors end in the same lookups; the one-argument form searches
 * the whole window from its decor view.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

/**
 * Binds the views of AddTrainingRecordsActivity to its fields and clears them again on unbind;
 * each lookup fails at construction if a required view id is absent from the layout.
 */
public class AddTrainingRecordsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; set to null by unbind, which marks the binding as
   * spent.
   */
  private AddTrainingRecordsActivity target;

  @UiThread
  public AddTrainingRecordsActivity_ViewBinding(AddTrainingRecordsActivity target) {
    // Passing the decor view means the activity's layout must already be set, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTrainingRecordsActivity_ViewBinding(AddTrainingRecordsActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The spacer's id here is v_statusBar. It is taken as a plain View with no cast, so its class
    // is not checked.
    target.statusBar = Utils.findRequiredView(source, R.id.v_statusBar, "field 'statusBar'");
    target.mTvTrainingTime = Utils.findRequiredViewAsType(source, R.id.tv_training_time_add, "field 'mTvTrainingTime'", TextView.class);
    // The label string repeats the field name exactly as the field is spelled, so an error message
    // points at this field.
    target.mTvTeainers = Utils.findRequiredViewAsType(source, R.id.tv_trainers_add, "field 'mTvTeainers'", TextView.class);
    target.mTvTrainingPerson = Utils.findRequiredViewAsType(source, R.id.tv_training_person_name_add, "field 'mTvTrainingPerson'", TextView.class);
    target.mEtTrainingContent = Utils.findRequiredViewAsType(source, R.id.et_training_content_add, "field 'mEtTrainingContent'", EditText.class);
    target.mEtExamResults = Utils.findRequiredViewAsType(source, R.id.et_exam_results_add, "field 'mEtExamResults'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvChoosePic'", TextView.class);
    // Both RecyclerView fields are only located and type-checked here. Their adapters and layout
    // managers are not set by this class.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_add_pic, "field 'mRvPic'", RecyclerView.class);
    target.mLlNameParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlNameParent'", LinearLayout.class);
    target.mRvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'mRvPerson'", RecyclerView.class);
    // mRlPerson, mLlNameParent and mRvPerson are separate containers, each bound under its own id.
    target.mRlPerson = Utils.findRequiredViewAsType(source, R.id.rl_training_person, "field 'mRlPerson'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddTrainingRecordsActivity target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to its views after
    // release.
    target.mImgBack = null;
    target.mTvTitle = null;
    target.statusBar = null;
    target.mTvTrainingTime = null;
    target.mTvTeainers = null;
    target.mTvTrainingPerson = null;
    target.mEtTrainingContent = null;
    target.mEtExamResults = null;
    target.mEtRemark = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mTvChoosePic = null;
    target.mRvPic = null;
    target.mLlNameParent = null;
    target.mRvPerson = null;
    target.mRlPerson = null;
  }
}
