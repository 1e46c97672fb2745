/*
 * Binds the views of FoodSampleActivity's layout to its fields and clears them again. The
 * constructor looks up each view by resource id under a root view and stores it in the matching
 * field of the activity. unbind nulls the same fields and the stored target, so a second unbind
 * call throws.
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

public class FoodSampleActivity_ViewBinding implements Unbinder{

    private FoodSampleActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public FoodSampleActivity_ViewBinding(FoodSampleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FoodSampleActivity_ViewBinding(FoodSampleActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is not found under source or the view has another
        // type, and names the field in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        // statusBar and mTitleLayout are fetched as plain View, with no type check.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh_food_sample, "field 'mSwRefresh'", SwipeRefreshLayout.class);

        target.mRvFoodSample = Utils.findRequiredViewAsType(source, R.id.rv_food_sample, "field 'mRvFoodSample'", RecyclerView.class);
        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add_food_sample, "field 'mTvAdd'", TextView.class);

        target.mTitleLayout = Utils.findRequiredView(source, R.id.layout_title_food_sample, "field 'mTitleLayout'");

        target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // Dropping the target before clearing makes this a one-shot call: a repeated unbind finds
        // null and throws instead of clearing twice.
        FoodSampleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;
        target.mImgSearch = null;
        target.mSwRefresh = null;
        target.mRvFoodSample = null;
        target.mTvAdd = null;
        target.mTitleLayout = null;
        target.mLlHaveNodata = null;
    }
}
