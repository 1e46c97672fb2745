/*
 * Binds WorkFragment's title, status bar spacer, seven RecyclerViews and seven matching
 * no-authority LinearLayouts to views found in the given root. unbind nulls every one of those
 * fields and drops the fragment reference. WorkFragment has to be bound before these fields are
 * used and must not touch them after unbind. The constructor and unbind list the same sixteen
 * fields, so a field added to one list has to be added to the other.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // statusBar is looked up without a type cast, so any View under statusBarView is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mRvWork = Utils.findRequiredViewAsType(source, R.id.rv_work_canteen, "field 'mRvWork'", RecyclerView.class);
    target.mRvAccompany = Utils.findRequiredViewAsType(source, R.id.rv_work_accompany_manager, "field 'mRvAccompany'", RecyclerView.class);
    target.mRvFoodSafety = Utils.findRequiredViewAsType(source, R.id.rv_work_food_safety, "field 'mRvFoodSafety'", RecyclerView.class);
    // The mRl-prefixed fields are cast to LinearLayout, so binding throws if the layout declares
    // any of these ids as another view type.
    target.mRlAuthorityCanteen = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority_canteen, "field 'mRlAuthorityCanteen'", LinearLayout.class);
    target.mRlAuthorityAccompany = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority_accompany, "field 'mRlAuthorityAccompany'", LinearLayout.class);
    target.mRlAuthorityFoodSafety = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority_food_safety, "field 'mRlAuthorityFoodSafety'", LinearLayout.class);
    // The finance and feedback lists each have a matching panel bound below, as do the exchange
    // and message lists.
    target.mRvFinance = Utils.findRequiredViewAsType(source, R.id.rv_fund_canteen, "field 'mRvFinance'", RecyclerView.class);
    target.mRvFeedBack = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'mRvFeedBack'", RecyclerView.class);
    target.mRlHaveNoAuthorityFinance = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority_finance, "field 'mRlHaveNoAuthorityFinance'", LinearLayout.class);
    target.mRlHaveNoAuthorityFeedback = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority_feedback, "field 'mRlHaveNoAuthorityFeedback'", LinearLayout.class);
    target.mRvExchange = Utils.findRequiredViewAsType(source, R.id.rv_exchange, "field 'mRvExchange'", RecyclerView.class);
    target.mRlHaveNoAuthorityExchange = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority_exchange, "field 'mRlHaveNoAuthorityExchange'", LinearLayout.class);
    target.mRvMsgManager = Utils.findRequiredViewAsType(source, R.id.rv_msg_manager, "field 'mRvMsgManager'", RecyclerView.class);
    target.mRlHaveNoAuthorityMsgManager = Utils.findRequiredViewAsType(source, R.id.rl_have_no_authority_msg_manager, "field 'mRlHaveNoAuthorityMsgManager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // A second unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on WorkFragment sees null in all sixteen fields until it is bound again.
    target.mTvTitle = null;
    target.statusBar = null;
    target.mRvWork = null;
    target.mRvAccompany = null;
    target.mRvFoodSafety = null;
    target.mRlAuthorityCanteen = null;
    target.mRlAuthorityAccompany = null;
    target.mRlAuthorityFoodSafety = null;
    target.mRvFinance = null;
    target.mRvFeedBack = null;
    target.mRlHaveNoAuthorityFinance = null;
    target.mRlHaveNoAuthorityFeedback = null;
    target.mRvExchange = null;
    target.mRlHaveNoAuthorityExchange = null;
    target.mRvMsgManager = null;
    target.mRlHaveNoAuthorityMsgManager = null;
  }
}
