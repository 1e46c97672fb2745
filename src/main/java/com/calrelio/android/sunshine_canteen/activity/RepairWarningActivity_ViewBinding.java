/*
 * Binds RepairWarningActivity's title bar, search icon, list, refresh layout and empty-state view
 * to its fields through ButterKnife and clears them on unbind. Each lookup is required, so a
 * missing view or one of the wrong type throws when the binding is built.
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

public class RepairWarningActivity_ViewBinding implements Unbinder {
    private RepairWarningActivity target;

    @UiThread
    public RepairWarningActivity_ViewBinding(RepairWarningActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepairWarningActivity_ViewBinding(RepairWarningActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        // mRvStockin and mSwRefresh are taken from rv_care_warning and sw_refresh_care_warning,
        // which are ids of their own, unlike the rv_list and sw_refresh ids that
        // RemindInfoActivity uses.
        target.mRvStockin = Utils.findRequiredViewAsType(source, R.id.rv_care_warning, "field 'mRvStockin'", RecyclerView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_care_warning, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairWarningActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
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
