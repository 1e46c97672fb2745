/*
 * Looks up the views of the change-user-info screen by id under a root view and stores them in
 * ChangeUserInfoActivity's fields, then clears those fields on unbind. The root is the window's
 * decor view unless a caller passes another view. Each lookup is required: a missing id, or a view
 * of another type, throws an exception whose message names the field. The binder holds the
 * activity only from construction until unbind, and unbind may run once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings are already
   * released.
   */
  private ChangeUserInfoActivity target;

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
    this.target = target;

    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_change_phonenum, "field 'mEtPhoneNum'", EditText.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_change_user, "field 'mEtUser'", EditText.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_change_nick_name, "field 'mEtNickName'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_change_confirm, "field 'mBtnConfirm'", Button.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRadioSex = Utils.findRequiredViewAsType(source, R.id.radio_sex, "field 'mRadioSex'", RadioGroup.class);
    target.mRadioMan = Utils.findRequiredViewAsType(source, R.id.radio_btn_man, "field 'mRadioMan'", RadioButton.class);
    target.mRadioWoman = Utils.findRequiredViewAsType(source, R.id.radio_btn_woman, "field 'mRadioWoman'", RadioButton.class);
    // The view is cast to CircleImageView from the circle image view library, so the layout must
    // declare that class at img_header_change.
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header_change, "field 'mImgHeader'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeUserInfoActivity target = this.target;
    // Reading target and clearing it before the fields are touched makes a second unbind throw
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so the activity must not use its views
    // after unbind.
    target.mEtPhoneNum = null;
    target.statusBar = null;
    target.mEtUser = null;
    target.mEtNickName = null;
    target.mBtnConfirm = null;
    target.mImgBack = null;
    target.mTvTitle = null;
    target.mRadioSex = null;
    target.mRadioMan = null;
    target.mRadioWoman = null;
    target.mImgHeader = null;
  }
}
