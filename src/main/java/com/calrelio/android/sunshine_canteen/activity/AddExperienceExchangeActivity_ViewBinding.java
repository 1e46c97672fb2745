/*
 * Butter Knife binding for AddExperienceExchangeActivity. The constructor finds each view in the
 * source view and assigns it to the matching activity field, failing with the field name when a
 * required view is missing or has the wrong type. unbind clears the fields again.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddExperienceExchangeActivity_ViewBinding implements Unbinder {
  private AddExperienceExchangeActivity target;

  @UiThread
  public AddExperienceExchangeActivity_ViewBinding(AddExperienceExchangeActivity target) {
    // With no source given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExperienceExchangeActivity_ViewBinding(AddExperienceExchangeActivity target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title_add, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content_add, "field 'mEtContent'", EditText.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvChoosePic'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExperienceExchangeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mTvChoosePic = null;
    target.mRvPic = null;
  }
}
