/*
 * Binds the seven view fields of AssessActivity by resource id under a root view, including the
 * list, its refresh layout, the empty-state layout and the filter text field, and nulls them on
 * unbind. Construction must follow inflation, and unbind may run only once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AssessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private AssessActivity target;

  /**
   * The decor view is the root, so the content view must be set first.
   */
  public AssessActivity_ViewBinding(AssessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or mismatched view type throws IllegalStateException naming the field.
   */
  public AssessActivity_ViewBinding(AssessActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_assess, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mRvAssess = Utils.findRequiredViewAsType(source, R.id.rv_assess, "field 'mRvAssess'", RecyclerView.class);
    target.mActvAssess = Utils.findRequiredViewAsType(source, R.id.actv_assess, "field 'mActvAssess'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    AssessActivity target = this.target;
    // target is nulled before the fields, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mLlHaveNodata = null;
    target.mSwRefresh = null;
    target.mRvAssess = null;
    target.mActvAssess = null;
  }
}
