/*
 * Binds the views of AddDishesMenuActivity: the constructor looks up each of the fourteen views by
 * id under the source view and stores it in the activity's matching field, throwing through
 * findRequiredView... if one is absent. unbind clears all those fields and drops the target.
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

public class AddDishesMenuActivity_ViewBinding implements Unbinder {
  private AddDishesMenuActivity target;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * content.
   */
  public AddDishesMenuActivity_ViewBinding(AddDishesMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDishesMenuActivity_ViewBinding(AddDishesMenuActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a view is missing or has the wrong
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvDishesType = Utils.findRequiredViewAsType(source, R.id.tv_dishes_type_add, "field 'mTvDishesType'", TextView.class);
    target.mEtDishesName = Utils.findRequiredViewAsType(source, R.id.et_dishes_name_add, "field 'mEtDishesName'", EditText.class);
    target.mEtMain = Utils.findRequiredViewAsType(source, R.id.et_main_add, "field 'mEtMain'", EditText.class);
    target.mEtExcipients = Utils.findRequiredViewAsType(source, R.id.et_excipients_add, "field 'mEtExcipients'", EditText.class);
    target.mEtCookMethod = Utils.findRequiredViewAsType(source, R.id.et_cook_method_add, "field 'mEtCookMethod'", EditText.class);
    target.mEtIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce_add, "field 'mEtIntroduce'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remaker_add, "field 'mEtRemark'", EditText.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvChoosePic'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDishesMenuActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvDishesType = null;
    target.mEtDishesName = null;
    target.mEtMain = null;
    target.mEtExcipients = null;
    target.mEtCookMethod = null;
    target.mEtIntroduce = null;
    target.mEtRemark = null;
    target.mTvChoosePic = null;
    target.mRvPic = null;
    target.mTvCancel = null;
    target.mTvSave = null;
  }
}
