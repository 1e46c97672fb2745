/*
 * Attaches the thirteen views of the add-accompany form to AddAccompanyActivity and detaches them
 * on unbind. Construction resolves each id under a root view and assigns it to the matching
 * activity field. These cover the title bar, the edit texts, the text views and the picture
 * RecyclerView. unbind then nulls exactly the same fields.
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

public class AddAccompanyActivity_ViewBinding implements Unbinder {
  private AddAccompanyActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be inflated
   * when this runs.
   */
  public AddAccompanyActivity_ViewBinding(AddAccompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is stored first so that unbind can reach it later. An id missing from source, or
   * bound to a view of another class, makes ButterKnife throw with the quoted field name. The
   * layout must therefore contain all thirteen ids.
   */
  public AddAccompanyActivity_ViewBinding(AddAccompanyActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mEtAccompanyer = Utils.findRequiredViewAsType(source, R.id.et_accompanyer_add_accompany, "field 'mEtAccompanyer'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address_add_accompany, "field 'mEtAddress'", EditText.class);
    target.mTvChooseMenu = Utils.findRequiredViewAsType(source, R.id.tv_food_menu_add_accompany, "field 'mTvChooseMenu'", TextView.class);
    target.mTvFoodMenu = Utils.findRequiredViewAsType(source, R.id.tv_food_menu, "field 'mTvFoodMenu'", TextView.class);
    target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_accompany_add, "field 'mTvChoosePic'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content_accompany_add, "field 'mEtContent'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_accompany_add, "field 'mEtRemark'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_accompany_add, "field 'mTvCancel'", TextView.class);
    target.mtvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_accompany_add, "field 'mtvSave'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_accompany_add, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddAccompanyActivity target = this.target;
    // Because this.target is cleared before the fields are nulled, a repeated unbind hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mEtAccompanyer = null;
    target.mEtAddress = null;
    target.mTvChooseMenu = null;
    target.mTvFoodMenu = null;
    target.mTvChoosePic = null;
    target.mEtContent = null;
    target.mEtRemark = null;
    target.mTvCancel = null;
    target.mtvSave = null;
    target.mRvPic = null;
  }
}
