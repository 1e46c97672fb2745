/*
 * Binds the views of FoodSampleDetailActivity's layout to its fields: the title bar views plus the
 * sample form's text views, edit fields and picture list. The constructor fills each field by
 * resource id under a root view, and unbind nulls the same fields and the stored target. The
 * activity must therefore set its content before binding, and unbind may run only once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class FoodSampleDetailActivity_ViewBinding implements Unbinder{

    private FoodSampleDetailActivity target;

    /**
     * The decor view holds the whole window, so the lookups find views from the content view
     * already set on the activity.
     */
    public FoodSampleDetailActivity_ViewBinding(FoodSampleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The view-rooted constructor does the lookups; the activity-only constructor passes the decor
     * view here.
     */
    public FoodSampleDetailActivity_ViewBinding(FoodSampleDetailActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type throws with the field
        // name in the message, so the layout must contain all fourteen views.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        // statusBar is fetched as a plain View, without a type check.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");

        // From here on the ids belong to the sample form, which this detail screen reuses; mRvPic
        // receives the picture grid that dealPic fills.
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type_sample_add, "field 'mTvType'", TextView.class);
        target.mEtSampleName = Utils.findRequiredViewAsType(source, R.id.et_name_sample_add, "field 'mEtSampleName'", EditText.class);

        target.mTvFoodMenu = Utils.findRequiredViewAsType(source, R.id.tv_food_menu_sample_add, "field 'mTvFoodMenu'", TextView.class);
        target.mTvMeals = Utils.findRequiredViewAsType(source, R.id.tv_meals_sampme_add, "field 'mTvMeals'", TextView.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address_sample_add, "field 'mEtAddress'", EditText.class);
        target.mTvSampler = Utils.findRequiredViewAsType(source, R.id.tv_sampler_sample_add, "field 'mTvSampler'", TextView.class);
        target.mTvUnBlockTime = Utils.findRequiredViewAsType(source, R.id.tv_time_unblock_sample_add, "field 'mTvUnBlockTime'", TextView.class);
        target.mTvReviewer = Utils.findRequiredViewAsType(source, R.id.tv_reviewer_sample_add, "field 'mTvReviewer'", TextView.class);
        target.mTvProcesor = Utils.findRequiredViewAsType(source, R.id.tv_processor_sample_add, "field 'mTvProcesor'", TextView.class);
        target.mEtRemarker = Utils.findRequiredViewAsType(source, R.id.et_remarker_sample_add, "field 'mEtRemarker'", EditText.class);
        target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_sample_add, "field 'mRvPic'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        FoodSampleDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before the fields means a second unbind finds null and throws.
        this.target = null;

        // Nulls exactly the fields the constructor set, so the activity holds no view references
        // once unbound.
        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;

        target.mTvType = null;
        target.mEtSampleName = null;
        target.mTvFoodMenu = null;
        target.mTvMeals = null;
        target.mEtAddress = null;
        target.mTvSampler = null;
        target.mTvUnBlockTime = null;
        target.mTvReviewer = null;
        target.mTvProcesor = null;
        target.mEtRemarker = null;
        target.mRvPic = null;

    }
}
