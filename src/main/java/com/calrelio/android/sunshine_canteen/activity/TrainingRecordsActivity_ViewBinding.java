/*
 * Binds the activity's annotated view fields. The constructor looks up each required view by id in
 * the source view, which is the window's decor view when only the activity is given, and assigns
 * it to the matching field on the target. unbind nulls those fields and drops the target
 * reference. The lookup is expected to fail if an id is missing or has the wrong type.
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

public class TrainingRecordsActivity_ViewBinding implements Unbinder {
    private TrainingRecordsActivity target;

    @UiThread
    public TrainingRecordsActivity_ViewBinding(TrainingRecordsActivity target) {
        // Delegates to the two-argument constructor, using the whole window hierarchy as the place
        // to look up views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingRecordsActivity_ViewBinding(TrainingRecordsActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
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
        TrainingRecordsActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
