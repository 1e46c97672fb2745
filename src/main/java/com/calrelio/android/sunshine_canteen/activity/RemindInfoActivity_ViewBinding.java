/*
 * Binds RemindInfoActivity's views to its fields by resource id through ButterKnife and clears
 * them again on unbind. RemindInfoActivity's initView and initData dereference these fields, so
 * the binding must run before they do, and a missing view or one of the wrong type makes the
 * lookup throw.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class RemindInfoActivity_ViewBinding implements Unbinder {
    private RemindInfoActivity target;

    @UiThread
    public RemindInfoActivity_ViewBinding(RemindInfoActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemindInfoActivity_ViewBinding(RemindInfoActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemindInfoActivity target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;
        target.mImgSearch = null;
        target.mSwRefresh = null;
        target.mLlHaveNodata = null;
        target.mRvList = null;
    }
}
