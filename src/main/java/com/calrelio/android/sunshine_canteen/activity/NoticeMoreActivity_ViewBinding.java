/*
 * Binds the header, spacer, refresh layout, notice list and empty-state views of a
 * NoticeMoreActivity by layout id, and nulls them on unbind. Every lookup is required: a missing
 * id or a view of another class throws, and the field name appears in the message. The decor-view
 * constructor needs the activity's layout to be inflated before it is called.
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

public class NoticeMoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is cleared by unbind so that a repeated call can be
   * detected.
   */
  private NoticeMoreActivity target;

  public NoticeMoreActivity_ViewBinding(NoticeMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeMoreActivity_ViewBinding(NoticeMoreActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_more_notice, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    // The list field mRvAssess is bound to the rv_more_notice id, which sits inside the refresh
    // layout found just above.
    target.mRvAssess = Utils.findRequiredViewAsType(source, R.id.rv_more_notice, "field 'mRvAssess'", RecyclerView.class);
    target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeMoreActivity target = this.target;
    // Rejects a second unbind, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mSwRefresh = null;
    target.mRvAssess = null;
    target.mLlHaveNodata = null;
  }
}
