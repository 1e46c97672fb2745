/*
 * Binds MineFragment's twelve view fields to the inflated layout by view id and releases them on
 * unbind. initData reads these fields to set texts and click listeners, and only this constructor
 * sets them, so binding has to come first. After unbind every field is null again, so neither the
 * fragment's click handlers nor its EventBus handler may touch them past that point.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null marks a binding that was already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has another class, so the source layout
    // must contain all twelve ids with these types.
    target.mRlChange = Utils.findRequiredViewAsType(source, R.id.rl_change_user_info, "field 'mRlChange'", RelativeLayout.class);
    target.mRlChangePsd = Utils.findRequiredViewAsType(source, R.id.rl_change_user_password, "field 'mRlChangePsd'", RelativeLayout.class);
    target.mRlCleanCache = Utils.findRequiredViewAsType(source, R.id.rl_clean_cache, "field 'mRlCleanCache'", RelativeLayout.class);
    target.mBtnLogOut = Utils.findRequiredViewAsType(source, R.id.btn_logOut, "field 'mBtnLogOut'", Button.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvRoles = Utils.findRequiredViewAsType(source, R.id.tv_roles, "field 'mTvRoles'", TextView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHead'", ImageView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTvVersionCode'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mRlCheckUpDate = Utils.findRequiredViewAsType(source, R.id.rl_check_update, "field 'mRlCheckUpDate'", RelativeLayout.class);
    target.mImgHelp = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'mImgHelp'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Only the first unbind clears the fields; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the references lets the views be released while the fragment object still exists.
    target.mRlChange = null;
    target.mRlChangePsd = null;
    target.mRlCleanCache = null;
    target.mBtnLogOut = null;
    target.mTvNickName = null;
    target.mTvRoles = null;
    target.mImgHead = null;
    target.mTvCacheSize = null;
    target.mTvVersionCode = null;
    target.mTvPhoneNum = null;
    target.mRlCheckUpDate = null;
    target.mImgHelp = null;
  }
}
