/*
 * Butter Knife binding for the institution list screen: the constructor looks up the five views by
 * id under the root and stores them in the activity's fields, and unbind nulls them once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class InstitutionMoreActivity_ViewBinding implements Unbinder {
  private InstitutionMoreActivity target;

  public InstitutionMoreActivity_ViewBinding(InstitutionMoreActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InstitutionMoreActivity_ViewBinding(InstitutionMoreActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // Throws if the id is missing or the view is not a SwipeRefreshLayout.
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_more_notice, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mRvAssess = Utils.findRequiredViewAsType(source, R.id.rv_more_notice, "field 'mRvAssess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionMoreActivity target = this.target;
    // The target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.statusBar = null;
    target.mImgBack = null;
    // After this, the activity's null checks on mSwRefresh guard network callbacks that arrive
    // late.
    target.mSwRefresh = null;
    target.mRvAssess = null;
  }
}
