/*
 * Wires the views of a MoneyWarningActivity layout into that activity's fields and later clears
 * them, in the Butter Knife binding style. Each lookup fails at once if its id is missing or the
 * view has the wrong type. unbind empties every bound field and can succeed only once per binding
 * object.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class MoneyWarningActivity_ViewBinding implements Unbinder {
  private MoneyWarningActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set
   * when this constructor runs.
   */
  public MoneyWarningActivity_ViewBinding(MoneyWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, which lets the same bindings resolve against a view other than the
   * window.
   */
  public MoneyWarningActivity_ViewBinding(MoneyWarningActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mRvStockin = Utils.findRequiredViewAsType(source, R.id.rv_money_warning, "field 'mRvStockin'", RecyclerView.class);
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_money_warning, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoneyWarningActivity target = this.target;
    // A second call finds target already null and throws, so one binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mImgSearch = null;
    target.mRvStockin = null;
    target.mSwRefresh = null;
    target.mLlHaveNodata = null;
  }
}
