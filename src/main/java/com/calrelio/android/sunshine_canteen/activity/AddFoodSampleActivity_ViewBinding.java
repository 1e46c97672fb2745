/*
 * Finds the views of AddFoodSampleActivity's form by resource id and stores them in the activity's
 * fields, then clears them again on unbind. The constructor looks up all eighteen views, using the
 * window's decor view as the root when no source view is given. After that, unbind may be called
 * once, and from then on the activity no longer holds the views.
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

public class AddFoodSampleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in; unbind sets it to null, which is how a second unbind
   * call is caught.
   */
  private AddFoodSampleActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set, or the required
   * lookups below fail.
   */
  public AddFoodSampleActivity_ViewBinding(AddFoodSampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's Utils throws IllegalStateException, naming the quoted
   * field, when the id is missing from source or the view has another type. So a layout change
   * that drops or retypes one of these ids fails here, not later as a null field.
   */
  public AddFoodSampleActivity_ViewBinding(AddFoodSampleActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // findRequiredView checks only that the view exists, with no type cast, so any kind of view is
    // accepted as the status bar spacer.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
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
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_sample_add, "field 'mTvChoosePic'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_sample_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_sample_add, "field 'mTvSave'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_sample_add, "field 'mRvPic'", RecyclerView.class);
    target.mTvChooseFoodMenu = Utils.findRequiredViewAsType(source, R.id.tv_choose_food_menu, "field 'mTvChooseFoodMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFoodSampleActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding also lets go of its own reference to the
    // activity.
    this.target = null;

    // Setting each field to null stops the activity holding on to its view hierarchy; code that
    // reads these fields afterwards gets null.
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
    target.mTvChoosePic = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mRvPic = null;
    target.mTvChooseFoodMenu = null;
  }
}
