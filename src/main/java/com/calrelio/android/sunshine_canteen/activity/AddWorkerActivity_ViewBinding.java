/*
 * Connects AddWorkerActivity's @BindView fields to the views in its layout and clears them again
 * on unbind. Each field is found by resource id under a root view, which is the window's decor
 * view unless another one is given, using ButterKnife's Utils, which throws when a required view
 * is missing or has the wrong type. No click listeners are bound here; the activity registers
 * those itself.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddWorkerActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private AddWorkerActivity target;

  public AddWorkerActivity_ViewBinding(AddWorkerActivity target) {
    // Searches from the whole window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddWorkerActivity_ViewBinding(AddWorkerActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Looked up as a plain View with no type check, since the activity only resizes its layout
    // params.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name_add, "field 'mEtName'", EditText.class);
    target.mRadioSex = Utils.findRequiredViewAsType(source, R.id.radio_sex, "field 'mRadioSex'", RadioGroup.class);
    target.mRadioMan = Utils.findRequiredViewAsType(source, R.id.radio_btn_man, "field 'mRadioMan'", RadioButton.class);
    target.mRadioWoman = Utils.findRequiredViewAsType(source, R.id.radio_btn_woman, "field 'mRadioWoman'", RadioButton.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_idcard_add, "field 'mEtIdCard'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_add, "field 'mEtMobile'", EditText.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time_add, "field 'mTvEndTime'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_pic_add, "field 'mTvChoosePic'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_health, "field 'mRvPic'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddWorkerActivity target = this.target;
    // A second unbind throws instead of passing silently. After the first one every bound field is
    // null, so the activity must not touch those views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mEtName = null;
    target.mRadioSex = null;
    target.mRadioMan = null;
    target.mRadioWoman = null;
    target.mEtIdCard = null;
    target.mEtMobile = null;
    target.mTvEndTime = null;
    target.mEtRemark = null;
    target.mTvChoosePic = null;
    target.mRvPic = null;
    target.mTvCancel = null;
    target.mTvSave = null;
  }
}
