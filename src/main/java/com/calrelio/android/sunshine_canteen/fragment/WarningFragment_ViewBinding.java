/*
 * Binds WarningFragment's title, status bar spacer, list and no-authority panel to views found in
 * the given root, and clears the same four fields on unbind.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class WarningFragment_ViewBinding implements Unbinder {
  private WarningFragment target;

  @UiThread
  public WarningFragment_ViewBinding(WarningFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_warning_fragment, "field 'mRvList'", RecyclerView.class);
    target.mRlHaveNoAuthority = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority, "field 'mRlHaveNoAuthority'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WarningFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.statusBar = null;
    target.mRvList = null;
    target.mRlHaveNoAuthority = null;
  }
}
