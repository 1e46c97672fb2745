/*
 * Connects TrainingRecordDetailActivity's header and read-only record views to its fields and
 * later clears them. Construction looks up each required view by id, either under a given source
 * view or under the activity's decor view. unbind nulls those fields and rejects a second call.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class TrainingRecordDetailActivity_ViewBinding implements Unbinder {
  private TrainingRecordDetailActivity target;

  public TrainingRecordDetailActivity_ViewBinding(TrainingRecordDetailActivity target) {
    // Uses the decor view so lookups cover the whole window, which means the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingRecordDetailActivity_ViewBinding(TrainingRecordDetailActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or has the wrong view class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Bound as a plain View since the activity only changes its layout height.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvTrainingTime = Utils.findRequiredViewAsType(source, R.id.tv_training_time_add, "field 'mTvTrainingTime'", TextView.class);
    target.mTvTeainers = Utils.findRequiredViewAsType(source, R.id.tv_trainers_add, "field 'mTvTeainers'", TextView.class);
    target.mTvTrainingPerson = Utils.findRequiredViewAsType(source, R.id.tv_training_person_name_add, "field 'mTvTrainingPerson'", TextView.class);
    target.mEtTrainingContent = Utils.findRequiredViewAsType(source, R.id.et_training_content_add, "field 'mEtTrainingContent'", EditText.class);
    target.mEtExamResults = Utils.findRequiredViewAsType(source, R.id.et_exam_results_add, "field 'mEtExamResults'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    // The picture grid reuses the rv_pic_add id, so the detail layout must define it.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrainingRecordDetailActivity target = this.target;
    // A null target signals bindings already cleared, and a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the binding from keeping the views reachable through the activity.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvTrainingTime = null;
    target.mTvTeainers = null;
    target.mTvTrainingPerson = null;
    target.mEtTrainingContent = null;
    target.mEtExamResults = null;
    target.mEtRemark = null;
    target.mRvPic = null;
  }
}
