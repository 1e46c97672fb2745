/*
 * Attaches the views of ComplaintSupplierActivity to its fields by id and detaches them on unbind.
 * It binds the same title bar, search icon, list, refresh layout, add text and empty-state layout
 * as the complaint manager binding, but no status list. The activity can rely on these fields only
 * between construction and unbind.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class ComplaintSupplierActivity_ViewBinding implements Unbinder {
  private ComplaintSupplierActivity target;

  @UiThread
  public ComplaintSupplierActivity_ViewBinding(ComplaintSupplierActivity target) {
    // The decor view holds the whole window, so lookups succeed only after the activity's layout
    // has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintSupplierActivity_ViewBinding(ComplaintSupplierActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    // The quoted string is used only as the description in the exception message when the lookup
    // fails.
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_replay, "field 'mTvAdd'", TextView.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintSupplierActivity target = this.target;
    // A second call to unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mRvList = null;
    target.mSwRefresh = null;
    target.mTvAdd = null;
    // Each field assigned in the constructor is nulled here, so a field added there must also be
    // cleared here.
    target.mLlHaveNodata = null;
  }
}
