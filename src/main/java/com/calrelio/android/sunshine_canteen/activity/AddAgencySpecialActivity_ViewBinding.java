/*
 * Wires the fourteen @BindView fields of AddAgencySpecialActivity to their layout views and
 * releases them again. Those fields are null until this constructor has run, and the activity's
 * initView and listener setup read them directly. unbind sets them back to null so the finished
 * activity drops its view references.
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

public class AddAgencySpecialActivity_ViewBinding implements Unbinder {
  private AddAgencySpecialActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups succeed only once the activity's
   * content view is in place.
   */
  public AddAgencySpecialActivity_ViewBinding(AddAgencySpecialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAgencySpecialActivity_ViewBinding(AddAgencySpecialActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mEtNameActivity = Utils.findRequiredViewAsType(source, R.id.et_name_activity_add, "field 'mEtNameActivity'", EditText.class);
    target.mTvExpTime = Utils.findRequiredViewAsType(source, R.id.tv_exp_time_add, "field 'mTvExpTime'", TextView.class);
    target.mEtTotalMoney = Utils.findRequiredViewAsType(source, R.id.et_total_money_add, "field 'mEtTotalMoney'", EditText.class);
    target.mEtNumPeople = Utils.findRequiredViewAsType(source, R.id.et_num_people_add, "field 'mEtNumPeople'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvNoticePic = Utils.findRequiredViewAsType(source, R.id.tv_notice_pic_add, "field 'mTvNoticePic'", TextView.class);
    target.mTvFoodPic = Utils.findRequiredViewAsType(source, R.id.tv_food_pic_add, "field 'mTvFoodPic'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    target.mRvNoticePic = Utils.findRequiredViewAsType(source, R.id.rv_notice_add, "field 'mRvNoticePic'", RecyclerView.class);
    target.mRvFoodPic = Utils.findRequiredViewAsType(source, R.id.rv_exp_add, "field 'mRvFoodPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddAgencySpecialActivity target = this.target;
    // target is cleared before the fields are nulled, so calling unbind twice throws here instead
    // of repeating the work.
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
