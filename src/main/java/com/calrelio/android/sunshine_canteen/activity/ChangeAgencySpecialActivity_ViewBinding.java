/*
 * Binds the edit screen's fields to views in its layout and releases them again. The two-argument
 * constructor looks up each required view by id under the given root and casts it to the field's
 * type. The one-argument form uses the activity window's decor view as that root. unbind clears
 * the stored target first, then nulls every bound field, and throws if called a second time.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class ChangeAgencySpecialActivity_ViewBinding implements Unbinder {
  private ChangeAgencySpecialActivity target;

  @UiThread
  public ChangeAgencySpecialActivity_ViewBinding(ChangeAgencySpecialActivity target) {
    // Using the decor view lets the ids be found anywhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAgencySpecialActivity_ViewBinding(ChangeAgencySpecialActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is bound as a plain View with no cast; the activity only changes its layout
    // height.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mEtNameActivity = Utils.findRequiredViewAsType(source, R.id.et_name_activity_change, "field 'mEtNameActivity'", EditText.class);
    target.mTvExpTime = Utils.findRequiredViewAsType(source, R.id.tv_exp_time_change, "field 'mTvExpTime'", TextView.class);
    target.mEtTotalMoney = Utils.findRequiredViewAsType(source, R.id.et_total_money_change, "field 'mEtTotalMoney'", EditText.class);
    target.mEtNumPeople = Utils.findRequiredViewAsType(source, R.id.et_num_people_change, "field 'mEtNumPeople'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_change, "field 'mEtRemark'", EditText.class);
    target.mTvNoticePic = Utils.findRequiredViewAsType(source, R.id.tv_notice_pic_change, "field 'mTvNoticePic'", TextView.class);
    target.mTvFoodPic = Utils.findRequiredViewAsType(source, R.id.tv_food_pic_change, "field 'mTvFoodPic'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_change, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_change, "field 'mTvSave'", TextView.class);
    // Only the two picture grids are bound here; the activity sets their layout managers and
    // adapters later.
    target.mRvNoticePic = Utils.findRequiredViewAsType(source, R.id.rv_notice_change, "field 'mRvNoticePic'", RecyclerView.class);
    target.mRvFoodPic = Utils.findRequiredViewAsType(source, R.id.rv_exp_change, "field 'mRvFoodPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeAgencySpecialActivity target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mEtNameActivity = null;
    target.mTvExpTime = null;
    target.mEtTotalMoney = null;
    target.mEtNumPeople = null;
    target.mEtRemark = null;
    target.mTvNoticePic = null;
    target.mTvFoodPic = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mRvNoticePic = null;
    target.mRvFoodPic = null;
  }
}
