/*
 * Binds DisinfectRecordActivity's header, add button, refresh layout, empty-state layout and list
 * fields to views looked up by id, then clears them again on unbind. Each lookup uses
 * butterknife's required-view helpers, which fail with the given field description when a view is
 * missing or has the wrong type, so the layout must contain every id listed.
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

public class DisinfectRecordActivity_ViewBinding implements Unbinder {
    private DisinfectRecordActivity target;

    @UiThread
    public DisinfectRecordActivity_ViewBinding(DisinfectRecordActivity target) {
        // With only the activity given, views are searched from its window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisinfectRecordActivity_ViewBinding(DisinfectRecordActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        // statusBar is bound as a plain View, without a type check, since only its layout height
        // is changed.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisinfectRecordActivity target = this.target;
        // A second unbind throws because target is cleared to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views once the bindings are
        // released.
        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;
        target.mImgSearch = null;
        target.mTvAdd = null;
        target.mSwRefresh = null;
        target.mLlHaveNodata = null;
        target.mRvList = null;
    }
}
