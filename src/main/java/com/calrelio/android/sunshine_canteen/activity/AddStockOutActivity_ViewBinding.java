/*
 * Attaches the twenty view fields of AddStockOutActivity to views in its layout by resource id,
 * and clears them all in unbind(). The single-argument constructor searches from the activity
 * window's decor view; the other accepts any root view. Lookups run in field order, and the first
 * one that fails aborts the binding, leaving earlier fields set and later ones untouched. Only one
 * unbind call is allowed per binding.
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

public class AddStockOutActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value afterwards marks the binding as cleared.
   */
  private AddStockOutActivity target;

  public AddStockOutActivity_ViewBinding(AddStockOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStockOutActivity_ViewBinding(AddStockOutActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is looked up as a plain View, so a view of any type with this id is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvChooseFood = Utils.findRequiredViewAsType(source, R.id.tv_choose_food_add_stock_out, "field 'mTvChooseFood'", TextView.class);
    target.mTvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_name_food_add, "field 'mTvFoodName'", TextView.class);
    target.mEtBatch = Utils.findRequiredViewAsType(source, R.id.et_batch_add, "field 'mEtBatch'", EditText.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price_add, "field 'mTvUnitPrice'", TextView.class);
    target.mEtOutNum = Utils.findRequiredViewAsType(source, R.id.et_num_out_add, "field 'mEtOutNum'", EditText.class);
    target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date_add, "field 'mTvExpireDate'", TextView.class);
    target.mTvInventory = Utils.findRequiredViewAsType(source, R.id.tv_num_inventory_add, "field 'mTvInventory'", TextView.class);
    target.mTvUnitNum = Utils.findRequiredViewAsType(source, R.id.tv_unit_num_add, "field 'mTvUnitNum'", TextView.class);
    target.mTvNet = Utils.findRequiredViewAsType(source, R.id.tv_net_add, "field 'mTvNet'", TextView.class);
    target.mTvUnitNet = Utils.findRequiredViewAsType(source, R.id.tv_unit_net_add, "field 'mTvUnitNet'", TextView.class);
    // The receiver and saver fields are requested as TextView, so any view with these ids whose
    // class extends TextView passes the type check.
    target.mAcTvReceiver = Utils.findRequiredViewAsType(source, R.id.actv_receiver_add, "field 'mAcTvReceiver'", TextView.class);
    target.mAcTvSaver = Utils.findRequiredViewAsType(source, R.id.actv_saver_add, "field 'mAcTvSaver'", TextView.class);
    target.mEtRemarker = Utils.findRequiredViewAsType(source, R.id.et_remarker_add, "field 'mEtRemarker'", EditText.class);
    target.mtvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mtvChoosePic'", TextView.class);
    // mRvOverweight is the only RecyclerView here and is bound to rv_pic_delivery_add.
    target.mRvOverweight = Utils.findRequiredViewAsType(source, R.id.rv_pic_delivery_add, "field 'mRvOverweight'", RecyclerView.class);
    // These cancel and save ids have the same names as on the morning-check screen; each binding
    // resolves them only within its own source view.
    target.mtvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mtvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddStockOutActivity target = this.target;
    // Throws on a second call, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so this list must cover
    // every assignment made in the constructor.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
    target.mTvChooseFood = null;
    target.mTvFoodName = null;
    target.mEtBatch = null;
    target.mTvUnitPrice = null;
    target.mEtOutNum = null;
    target.mTvExpireDate = null;
    target.mTvInventory = null;
    target.mTvUnitNum = null;
    target.mTvNet = null;
    target.mTvUnitNet = null;
    target.mAcTvReceiver = null;
    target.mAcTvSaver = null;
    target.mEtRemarker = null;
    target.mtvChoosePic = null;
    target.mRvOverweight = null;
    target.mtvCancel = null;
    target.mTvSave = null;
  }
}
