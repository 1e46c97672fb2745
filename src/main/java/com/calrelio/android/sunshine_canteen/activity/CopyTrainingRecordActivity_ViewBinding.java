/*
 * Fills CopyTrainingRecordActivity's form fields with views found by id under a root view. These
 * are the title bar, the cancel and save texts, the text and edit fields of the record, a picture
 * list, and a person list with its containing layouts. unbind reverses this by nulling each field,
 * and the binder cannot be reused afterwards. Every view is required, so the layout must define
 * all sixteen ids.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class CopyTrainingRecordActivity_ViewBinding implements Unbinder {
  private CopyTrainingRecordActivity target;

  @UiThread
  public CopyTrainingRecordActivity_ViewBinding(CopyTrainingRecordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyTrainingRecordActivity_ViewBinding(CopyTrainingRecordActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    target.mTvTrainingTime = Utils.findRequiredViewAsType(source, R.id.tv_training_time_add, "field 'mTvTrainingTime'", TextView.class);
    target.mTvTeainers = Utils.findRequiredViewAsType(source, R.id.tv_trainers_add, "field 'mTvTeainers'", TextView.class);
    target.mTvTrainingPerson = Utils.findRequiredViewAsType(source, R.id.tv_training_person_name_add, "field 'mTvTrainingPerson'", TextView.class);
    // The three record inputs are bound as EditText and the other record values as TextView, so
    // the activity can only type into these three directly.
    target.mEtTrainingContent = Utils.findRequiredViewAsType(source, R.id.et_training_content_add, "field 'mEtTrainingContent'", EditText.class);
    target.mEtExamResults = Utils.findRequiredViewAsType(source, R.id.et_exam_results_add, "field 'mEtExamResults'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvChoosePic'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
    // A second list, separate from mRvPic, bound from rv_list_name, so the activity sets up each
    // list on its own.
    target.mRvPerson = Utils.findRequiredViewAsType(source, R.id.rv_list_name, "field 'mRvPerson'", RecyclerView.class);
    // The containers around the person list are cast to their exact layout classes, so changing
    // their class in the layout XML breaks this cast at runtime.
    target.mRlPerson = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlPerson'", RelativeLayout.class);
    target.mLlNameParent = Utils.findRequiredViewAsType(source, R.id.ll_name_parent, "field 'mLlNameParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyTrainingRecordActivity target = this.target;
    // target serves as the still-bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor assigned, in the same order, and a field added there
    // must also be cleared here.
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
