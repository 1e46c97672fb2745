/*
 * Binds the twelve view fields of AgencySpecialDetailActivity to the views with matching resource
 * ids under a root view, and nulls them all again on unbind. The fields are text inputs, text
 * labels and two RecyclerViews that the activity reads and fills. Construction must come after the
 * layout is inflated, and unbind may be called only once per binding.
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

public class AgencySpecialDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null means the bindings are already
   * gone.
   */
  private AgencySpecialDetailActivity target;

  /**
   * Takes the window's decor view as root, so the activity's content view must be set before this
   * runs or the lookups fail.
   */
  public AgencySpecialDetailActivity_ViewBinding(AgencySpecialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing under source or
   * the view has another type, so a layout lacking any id fails here at once.
   */
  public AgencySpecialDetailActivity_ViewBinding(AgencySpecialDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is a plain View, so it gets no type check.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mEtNameActivity = Utils.findRequiredViewAsType(source, R.id.et_name_activity_change, "field 'mEtNameActivity'", EditText.class);
    target.mTvExpTime = Utils.findRequiredViewAsType(source, R.id.tv_exp_time_change, "field 'mTvExpTime'", TextView.class);
    target.mEtTotalMoney = Utils.findRequiredViewAsType(source, R.id.et_total_money_change, "field 'mEtTotalMoney'", EditText.class);
    target.mEtNumPeople = Utils.findRequiredViewAsType(source, R.id.et_num_people_change, "field 'mEtNumPeople'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_change, "field 'mEtRemark'", EditText.class);
    target.mTvNoticePic = Utils.findRequiredViewAsType(source, R.id.tv_notice_pic_change, "field 'mTvNoticePic'", TextView.class);
    target.mTvFoodPic = Utils.findRequiredViewAsType(source, R.id.tv_food_pic_change, "field 'mTvFoodPic'", TextView.class);
    target.mRvNoticePic = Utils.findRequiredViewAsType(source, R.id.rv_notice_change, "field 'mRvNoticePic'", RecyclerView.class);
    target.mRvFoodPic = Utils.findRequiredViewAsType(source, R.id.rv_exp_change, "field 'mRvFoodPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AgencySpecialDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of nulling the fields
    // again.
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
    target.mRvNoticePic = null;
    target.mRvFoodPic = null;
  }
}
