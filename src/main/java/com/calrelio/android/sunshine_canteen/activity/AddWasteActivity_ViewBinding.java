/*
 * Binds the twelve views of the AddWasteActivity form to the activity's fields by resource id and
 * clears them again on unbind. The constructor fills each field from a lookup under a root view.
 * unbind() nulls the same fields so the activity stops holding the views, and it may run only once
 * for each binding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddWasteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeat call is detected.
   */
  private AddWasteActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must be set before binding.
   */
  public AddWasteActivity_ViewBinding(AddWasteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when its id is missing, or when the typed form finds another view class.
   * statusBar is taken as a plain View.
   */
  public AddWasteActivity_ViewBinding(AddWasteActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time_add, "field 'mTvDealTime'", TextView.class);
    target.mEtWasteName = Utils.findRequiredViewAsType(source, R.id.et_waste_name_add, "field 'mEtWasteName'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num_add, "field 'mEtNum'", EditText.class);
    target.mEtDealPeople = Utils.findRequiredViewAsType(source, R.id.et_deal_people_add, "field 'mEtDealPeople'", EditText.class);
    target.mTvReviewer = Utils.findRequiredViewAsType(source, R.id.tv_reviewer_add, "field 'mTvReviewer'", TextView.class);
    target.mEtDealMethod = Utils.findRequiredViewAsType(source, R.id.et_deal_method_add, "field 'mEtDealMethod'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy so the fields below are still cleared after the reference is dropped.
    AddWasteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvDealTime = null;
    target.mEtWasteName = null;
    target.mEtNum = null;
    target.mEtDealPeople = null;
    target.mTvReviewer = null;
    target.mEtDealMethod = null;
    target.mEtRemark = null;
    target.mTvCancel = null;
    target.mTvSave = null;
  }
}
