/*
 * Connects FundFragment's grid and no-authority views to the inflated layout by view id, and
 * clears them again on unbind.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class FundFragment_ViewBinding implements Unbinder {
  private FundFragment target;

  @UiThread
  public FundFragment_ViewBinding(FundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the source view or the view is not
    // of the given class, so the layout must contain both ids with these types.
    target.mRvFinance = Utils.findRequiredViewAsType(source, R.id.rv_fund_canteen, "field 'mRvFinance'", RecyclerView.class);
    target.mRlHaveNoAuthorityFinance = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority_finance, "field 'mRlHaveNoAuthorityFinance'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FundFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFinance = null;
    target.mRlHaveNoAuthorityFinance = null;
  }
}
