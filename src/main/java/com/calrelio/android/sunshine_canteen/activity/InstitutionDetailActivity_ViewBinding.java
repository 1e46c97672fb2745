/*
 * Butter Knife binding for the institution detail screen: the constructor finds the six views by
 * id under the root and assigns them to the activity's fields, and unbind nulls them.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class InstitutionDetailActivity_ViewBinding implements Unbinder {
  private InstitutionDetailActivity target;

  public InstitutionDetailActivity_ViewBinding(InstitutionDetailActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InstitutionDetailActivity_ViewBinding(InstitutionDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvInstitution = Utils.findRequiredViewAsType(source, R.id.tv_title_detail_institution, "field 'mTvInstitution'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_detail_institution, "field 'mTvContent'", TextView.class);
    // Each required lookup throws when the id is missing or the view has a different class.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_institution, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvInstitution = null;
    target.mTvContent = null;
    target.mRvPic = null;
  }
}
