/*
 * Binds RemindInfoDetailActivity's title, back, status bar, content and the two action views to
 * its fields through ButterKnife and nulls them on unbind. The activity's initView and initData
 * dereference these fields, so this must run first; a missing or mistyped view makes the lookup
 * throw.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class RemindInfoDetailActivity_ViewBinding implements Unbinder {
    private RemindInfoDetailActivity target;

    @UiThread
    public RemindInfoDetailActivity_ViewBinding(RemindInfoDetailActivity target) {
        // Without an explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemindInfoDetailActivity_ViewBinding(RemindInfoDetailActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_title_detail, "field 'mTvNotice'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_detail, "field 'mTvContent'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_detail, "field 'mTvCancel'", TextView.class);
        target.mTvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know_detail, "field 'mTvKnow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemindInfoDetailActivity target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;
        target.mTvNotice = null;
        target.mTvContent = null;
        target.mTvCancel = null;
        target.mTvKnow = null;
    }
}
