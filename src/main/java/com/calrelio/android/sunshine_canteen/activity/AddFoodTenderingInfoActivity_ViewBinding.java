/*
 * Finds the views of AddFoodTenderingInfoActivity by resource id and stores them in the activity's
 * fields: the title bar, the tendering form inputs, the people and picture lists, the
 * swipe-refresh list and the empty-state layout. The constructor looks up all twenty views, using
 * the window's decor view when no source is given. unbind then sets every one of those fields to
 * null, and it may be called only once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddFoodTenderingInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set on construction and cleared by unbind; a null value here means the bindings are already
   * gone.
   */
  private AddFoodTenderingInfoActivity target;

  /**
   * Uses the decor view as the search root, so the activity's layout must already be inflated when
   * this runs.
   */
  public AddFoodTenderingInfoActivity_ViewBinding(AddFoodTenderingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing from source, or its view is not the requested
   * class, ButterKnife's Utils throws IllegalStateException naming the quoted field, so a layout
   * mismatch shows up at bind time.
   */
  public AddFoodTenderingInfoActivity_ViewBinding(AddFoodTenderingInfoActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // A plain required lookup with no cast; only the view's presence is checked.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    target.mTvTenderingTime = Utils.findRequiredViewAsType(source, R.id.tv_tendering_time_add, "field 'mTvTenderingTime'", TextView.class);
    // The supplier input is bound as an AutoCompleteTextView, so the layout view with this id must
    // be that class or a subclass, or the typed lookup throws.
    target.mActvSupplier = Utils.findRequiredViewAsType(source, R.id.actv_supplier_add, "field 'mActvSupplier'", AutoCompleteTextView.class);
    target.mTvTenderingType = Utils.findRequiredViewAsType(source, R.id.tv_tendering_type_add, "field 'mTvTenderingType'", TextView.class);
    target.mTvPeoples = Utils.findRequiredViewAsType(source, R.id.tv_peoples_add, "field 'mTvPeoples'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvChoosePic'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
    target.mLlNameParent = Utils.findRequiredViewAsType(source, R.id.ll_name_parent, "field 'mLlNameParent'", LinearLayout.class);
    target.mRvPeoples = Utils.findRequiredViewAsType(source, R.id.rv_list_name, "field 'mRvPeoples'", RecyclerView.class);
    target.mRlPeoples = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlPeoples'", RelativeLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    target.mTvAddFood = Utils.findRequiredViewAsType(source, R.id.tv_add_food, "field 'mTvAddFood'", TextView.class);
    // The refresh layout, the no-data layout and rv_list are bound side by side with the form
    // views, so both the form and the list area must exist in the same layout.
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddFoodTenderingInfoActivity target = this.target;
    // Guards against a second unbind: the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding itself no longer holds the activity.
    this.target = null;

    // Each view field is set to null so the activity no longer holds its views; anything that
    // reads them after unbind sees null.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mTvTenderingTime = null;
    target.mActvSupplier = null;
    target.mTvTenderingType = null;
    target.mTvPeoples = null;
    target.mEtRemark = null;
    target.mTvChoosePic = null;
    target.mRvPic = null;
    target.mLlNameParent = null;
    target.mRvPeoples = null;
    target.mRlPeoples = null;
    target.mLlAdd = null;
    target.mTvAddFood = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
    target.mRvList = null;
  }
}
