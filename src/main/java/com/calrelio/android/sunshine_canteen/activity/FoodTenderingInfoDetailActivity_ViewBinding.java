/*
 * Connects the activity's view fields to views in its layout by resource id, and clears them again
 * on unbind, using ButterKnife's helpers. Every lookup uses a required helper, which throws when
 * the id is missing or the view has a different type.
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

public class FoodTenderingInfoDetailActivity_ViewBinding implements Unbinder {
  private FoodTenderingInfoDetailActivity target;

  public FoodTenderingInfoDetailActivity_ViewBinding(FoodTenderingInfoDetailActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FoodTenderingInfoDetailActivity_ViewBinding(FoodTenderingInfoDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is typed as a plain View, so this lookup does no type cast.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvTenderingTime = Utils.findRequiredViewAsType(source, R.id.tv_tendering_time_add, "field 'mTvTenderingTime'", TextView.class);
    target.mActvSupplier = Utils.findRequiredViewAsType(source, R.id.actv_supplier_add, "field 'mActvSupplier'", AutoCompleteTextView.class);
    target.mTvTenderingType = Utils.findRequiredViewAsType(source, R.id.tv_tendering_type_add, "field 'mTvTenderingType'", TextView.class);
    target.mTvPeoples = Utils.findRequiredViewAsType(source, R.id.tv_peoples_add, "field 'mTvPeoples'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvChoosePic'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
    target.mLlNameParent = Utils.findRequiredViewAsType(source, R.id.ll_name_parent, "field 'mLlNameParent'", LinearLayout.class);
    target.mRvPeoples = Utils.findRequiredViewAsType(source, R.id.rv_list_name, "field 'mRvPeoples'", RecyclerView.class);
    target.mRlPeoples = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlPeoples'", RelativeLayout.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoodTenderingInfoDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views; any later use of these
    // fields throws NullPointerException.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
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
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
    target.mRvList = null;
  }
}
