/*
 * Binds and releases the views of StockInScanDetailActivity for ButterKnife. The two-argument
 * constructor looks up 24 views under the given root by resource id and assigns each one to the
 * matching package-visible field of the activity. The one-argument form uses the activity's window
 * decor view as that root, so the layout must already be set when it runs. unbind nulls the same
 * 24 fields so that the activity no longer holds those views, and it may be called only once per
 * binding.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class StockInScanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it becomes null after unbind, and that null marks the binding as
   * cleared.
   */
  private StockInScanDetailActivity target;

  @UiThread
  public StockInScanDetailActivity_ViewBinding(StockInScanDetailActivity target) {
    // Delegates with the decor view as the search root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockInScanDetailActivity_ViewBinding(StockInScanDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is absent or
    // the view is of another type, so the ids and types here must match the layout and the fields.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mIvBack'", ImageView.class);
    target.mTvAcceptor = Utils.findRequiredViewAsType(source, R.id.tv_acceptor_batch_detail, "field 'mTvAcceptor'", TextView.class);
    target.mTvPurchaser = Utils.findRequiredViewAsType(source, R.id.tv_purchaser_batch_detail, "field 'mTvPurchaser'", TextView.class);
    target.mtvCustodian = Utils.findRequiredViewAsType(source, R.id.tv_custodian_batch_detail, "field 'mtvCustodian'", TextView.class);
    target.mTvTypePurchse = Utils.findRequiredViewAsType(source, R.id.tv_type_buy_batch_detail, "field 'mTvTypePurchse'", TextView.class);
    target.mTvSaveType = Utils.findRequiredViewAsType(source, R.id.tv_type_save_batch_detail, "field 'mTvSaveType'", TextView.class);
    target.mEtBatch = Utils.findRequiredViewAsType(source, R.id.et_batch_batch_detail, "field 'mEtBatch'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remarker_batch_detail, "field 'mEtRemark'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num_batch_detail, "field 'mEtNum'", EditText.class);
    target.mTvUnitNum = Utils.findRequiredViewAsType(source, R.id.tv_unit_num_batch_detail, "field 'mTvUnitNum'", TextView.class);
    target.mEtNet = Utils.findRequiredViewAsType(source, R.id.et_net_batch_detail, "field 'mEtNet'", EditText.class);
    target.mTvUnitNet = Utils.findRequiredViewAsType(source, R.id.tv_unit_net_batch_detail, "field 'mTvUnitNet'", TextView.class);
    target.mEtUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price_batch_detail, "field 'mEtUnitPrice'", EditText.class);
    target.mAcTvSupplier = Utils.findRequiredViewAsType(source, R.id.actv_supplier_batch_detail, "field 'mAcTvSupplier'", AutoCompleteTextView.class);
    target.mAcTvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_name_food_batch_detail, "field 'mAcTvFoodName'", AutoCompleteTextView.class);
    target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_date_expire_batch_detail, "field 'mTvExpireDate'", TextView.class);
    target.mRvOverweight = Utils.findRequiredViewAsType(source, R.id.rv_pic_overweight, "field 'mRvOverweight'", RecyclerView.class);
    target.mRvPesticide = Utils.findRequiredViewAsType(source, R.id.rv_pic_pesticide, "field 'mRvPesticide'", RecyclerView.class);
    target.mRvSuppier = Utils.findRequiredViewAsType(source, R.id.rv_pic_supplier, "field 'mRvSuppier'", RecyclerView.class);
    target.mRvWarehouse = Utils.findRequiredViewAsType(source, R.id.rv_pic_warehouse, "field 'mRvWarehouse'", RecyclerView.class);
    target.mRvDelivery = Utils.findRequiredViewAsType(source, R.id.rv_pic_delivery, "field 'mRvDelivery'", RecyclerView.class);
    target.mTvBelong = Utils.findRequiredViewAsType(source, R.id.tv_belong_batch_detail, "field 'mTvBelong'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.tv_rating_detail, "field 'mRatingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockInScanDetailActivity target = this.target;
    // A second unbind call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so that later unbind calls are
    // rejected.
    this.target = null;

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvAcceptor = null;
    target.mTvPurchaser = null;
    target.mtvCustodian = null;
    target.mTvTypePurchse = null;
    target.mTvSaveType = null;
    target.mEtBatch = null;
    target.mEtRemark = null;
    target.mEtNum = null;
    target.mTvUnitNum = null;
    target.mEtNet = null;
    target.mTvUnitNet = null;
    target.mEtUnitPrice = null;
    target.mAcTvSupplier = null;
    target.mAcTvFoodName = null;
    target.mTvExpireDate = null;
    target.mRvOverweight = null;
    target.mRvPesticide = null;
    target.mRvSuppier = null;
    target.mRvWarehouse = null;
    target.mRvDelivery = null;
    target.mTvBelong = null;
    target.mRatingBar = null;
  }
}
