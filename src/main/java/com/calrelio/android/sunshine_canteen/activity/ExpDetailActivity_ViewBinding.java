/*
 * Binds the expenditure detail screen's title bar, record text views and picture grid onto the
 * matching fields of ExpDetailActivity, and clears them again in unbind. Each view is looked up by
 * id under a root view. A missing or mistyped view makes the constructor throw an exception naming
 * the field. ExpDetailActivity reads these fields in initView, setInfo and getPic's callback, so
 * they are null again after unbind.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class ExpDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which marks the binding as spent.
   */
  private ExpDetailActivity target;

  @UiThread
  public ExpDetailActivity_ViewBinding(ExpDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpDetailActivity_ViewBinding(ExpDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is bound as a plain View because ExpDetailActivity only changes its layout height.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvExpType = Utils.findRequiredViewAsType(source, R.id.tv_exp_type_detail, "field 'mTvExpType'", TextView.class);
    target.mTvExpMoney = Utils.findRequiredViewAsType(source, R.id.tv_exp_money_detail, "field 'mTvExpMoney'", TextView.class);
    target.mTvDoneType = Utils.findRequiredViewAsType(source, R.id.tv_done_type_detail, "field 'mTvDoneType'", TextView.class);
    target.mTvDoneMoney = Utils.findRequiredViewAsType(source, R.id.tv_done_money_detail, "field 'mTvDoneMoney'", TextView.class);
    target.mTvCanteenName = Utils.findRequiredViewAsType(source, R.id.tv_canteen_name_detail, "field 'mTvCanteenName'", TextView.class);
    target.mTvTodoMoney = Utils.findRequiredViewAsType(source, R.id.tv_todo_money_detail, "field 'mTvTodoMoney'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark_detail, "field 'mTvRemark'", TextView.class);
    // mRvPic must be a RecyclerView, since dealPic gives it a grid layout manager and an adapter.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_detail, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpDetailActivity target = this.target;
    // A second unbind finds the target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvExpType = null;
    target.mTvExpMoney = null;
    target.mTvDoneType = null;
    target.mTvDoneMoney = null;
    target.mTvCanteenName = null;
    target.mTvTodoMoney = null;
    target.mTvRemark = null;
    // After this, a picture reply that arrives late would find mRvPic null when dealPic uses it.
    target.mRvPic = null;
  }
}
