/*
 * Binds the header, spacer, notice title and notice body views of a NoticeDetailActivity by layout
 * id, and nulls them again on unbind. Each required lookup throws when its id is absent under the
 * root or resolves to another view class. The single-argument constructor takes the decor view as
 * the root.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind, which uses null here to reject a second call.
   */
  private NoticeDetailActivity target;

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_title_detail_notice, "field 'mTvNotice'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_detail_notice, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // Throws on a second unbind, since the first call already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvNotice = null;
    target.mTvContent = null;
  }
}
