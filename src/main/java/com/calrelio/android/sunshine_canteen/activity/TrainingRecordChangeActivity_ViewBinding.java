/*
 * Wires the training-record edit screen's views into TrainingRecordChangeActivity fields and
 * releases them. The constructor taking only the activity looks views up under its window's decor
 * view. The constructor taking a source view fills the header, the form and the person-list views
 * in one pass. unbind nulls them all so the activity no longer holds them.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class TrainingRecordChangeActivity_ViewBinding implements Unbinder {
  private TrainingRecordChangeActivity target;

  public TrainingRecordChangeActivity_ViewBinding(TrainingRecordChangeActivity target) {
    // Delegates to the two-argument form with the decor view, which must already contain the
    // inflated layout or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingRecordChangeActivity_ViewBinding(TrainingRecordChangeActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or wrong class raises an exception whose message
    // carries the quoted field name.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is fetched without a type check because the activity treats it as a generic View.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    target.mTvTrainingTime = Utils.findRequiredViewAsType(source, R.id.tv_training_time_add, "field 'mTvTrainingTime'", TextView.class);
    // The string must keep the field name exactly as spelled, mTvTeainers, so the error message
    // matches the activity's field.
    target.mTvTeainers = Utils.findRequiredViewAsType(source, R.id.tv_trainers_add, "field 'mTvTeainers'", TextView.class);
    target.mTvTrainingPerson = Utils.findRequiredViewAsType(source, R.id.tv_training_person_name_add, "field 'mTvTrainingPerson'", TextView.class);
    target.mEtTrainingContent = Utils.findRequiredViewAsType(source, R.id.et_training_content_add, "field 'mEtTrainingContent'", EditText.class);
    target.mEtExamResults = Utils.findRequiredViewAsType(source, R.id.et_exam_results_add, "field 'mEtExamResults'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvChoosePic'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
    // The person RecyclerView and its RelativeLayout and LinearLayout containers are bound too, so
    // the layout must define rv_list_name, rl_name and ll_name_parent.
    target.mRvPerson = Utils.findRequiredViewAsType(source, R.id.rv_list_name, "field 'mRvPerson'", RecyclerView.class);
    target.mRlPerson = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlPerson'", RelativeLayout.class);
    target.mLlNameParent = Utils.findRequiredViewAsType(source, R.id.ll_name_parent, "field 'mLlNameParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainingRecordChangeActivity target = this.target;
    // The saved target doubles as the "already bound" flag; a null value here means unbind was
    // called before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that a repeated call hits the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mTvTrainingTime = null;
    target.mTvTeainers = null;
    target.mTvTrainingPerson = null;
    target.mEtTrainingContent = null;
    target.mEtExamResults = null;
    target.mEtRemark = null;
    target.mTvChoosePic = null;
    target.mRvPic = null;
    target.mRvPerson = null;
    target.mRlPerson = null;
    target.mLlNameParent = null;
  }
}
