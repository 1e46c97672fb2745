/*
 * Binds AccompanyDetailActivity's annotated view fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the activity's decor view, so it must run after
 * the content view is set. Each lookup fails naming the field if an id is missing or holds the
 * wrong view type. unbind nulls the same ten fields and works only once.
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

public class AccompanyDetailActivity_ViewBinding implements Unbinder {
  private AccompanyDetailActivity target;

  @UiThread
  public AccompanyDetailActivity_ViewBinding(AccompanyDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccompanyDetailActivity_ViewBinding(AccompanyDetailActivity target, View source) {
    this.target = target;

    // The field name in quotes only appears in the failure message for a missing or mistyped view.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mEtAccompanyer = Utils.findRequiredViewAsType(source, R.id.et_accompanyer_add_accompany, "field 'mEtAccompanyer'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address_add_accompany, "field 'mEtAddress'", EditText.class);
    target.mTvChooseMenu = Utils.findRequiredViewAsType(source, R.id.tv_food_menu_add_accompany, "field 'mTvChooseMenu'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content_accompany_add, "field 'mEtContent'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_accompany_add, "field 'mEtRemark'", EditText.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_accompany_add, "field 'mRvPic'", RecyclerView.class);
    target.mTvWatchFood = Utils.findRequiredViewAsType(source, R.id.tv_watch_food, "field 'mTvWatchFood'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyDetailActivity target = this.target;
    // A second unbind call throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer holds the activity.
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mEtAccompanyer = null;
    target.mEtAddress = null;
    target.mTvChooseMenu = null;
    target.mEtContent = null;
    target.mEtRemark = null;
    target.mRvPic = null;
    target.mTvWatchFood = null;
  }
}
