/*
 * Connects the views of a WasteDetailActivity screen to the activity's fields, and later clears
 * those fields. The constructor looks each view up by id inside a source view and stores it on the
 * target. unbind releases the activity and nulls every field it set.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class WasteDetailActivity_ViewBinding implements Unbinder {
  private WasteDetailActivity target;

  public WasteDetailActivity_ViewBinding(WasteDetailActivity target) {
    // With no source view given, the activity window's decor view is used, so every id is searched
    // across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public WasteDetailActivity_ViewBinding(WasteDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found, and the typed lookups also throw if the view is
    // not of the stated class, so a layout without one of these ids fails here.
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
  }

  @Override
  public void unbind() {
    WasteDetailActivity target = this.target;
    // unbind may run only once: the target is cleared on the first call, so a second call reaches
    // this check and throws.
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
  }
}
