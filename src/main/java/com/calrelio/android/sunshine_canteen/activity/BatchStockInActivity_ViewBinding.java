/*
 * Looks up the views of a batch stock-in screen by resource id, stores each one in a field of the
 * given activity, and clears those fields again on unbind. Binding happens once, in the
 * constructor. Unbind must come after it and at most once, because the saved target is the only
 * record that the binding is still live. Between the two calls the activity can use its view
 * fields freely; after unbind they are all null.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

/**
 * Implements the ButterKnife Unbinder contract, so the caller can keep one handle and release
 * every bound view through it.
 */
public class BatchStockInActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; it is set in the constructor and nulled in unbind, so null
   * here means the bindings are already cleared.
   */
  private BatchStockInActivity target;

  public BatchStockInActivity_ViewBinding(BatchStockInActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's current content; call this only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if its id is absent or the view is not of the requested class, so a
   * layout change that drops or retypes one of these views breaks the screen at bind time rather
   * than later.
   */
  public BatchStockInActivity_ViewBinding(BatchStockInActivity target, View source) {
    this.target = target;

    // The quoted string names the field and appears in the failure message, telling a maintainer
    // which binding broke.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mIvBack'", ImageView.class);
    // Bound as a plain View with no type check, so any view class under this id is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvAcceptor = Utils.findRequiredViewAsType(source, R.id.tv_acceptor_batch, "field 'mTvAcceptor'", TextView.class);
    target.mTvBelong = Utils.findRequiredViewAsType(source, R.id.tv_belong_batch, "field 'mTvBelong'", TextView.class);
    target.mTvPurchaser = Utils.findRequiredViewAsType(source, R.id.tv_purchaser_batch, "field 'mTvPurchaser'", TextView.class);
    target.mtvCustodian = Utils.findRequiredViewAsType(source, R.id.tv_custodian_batch, "field 'mtvCustodian'", TextView.class);
    target.mTvTypePurchse = Utils.findRequiredViewAsType(source, R.id.tv_type_buy_batch, "field 'mTvTypePurchse'", TextView.class);
    target.mTvSaveType = Utils.findRequiredViewAsType(source, R.id.tv_type_save_batch, "field 'mTvSaveType'", TextView.class);
    target.mEtBatch = Utils.findRequiredViewAsType(source, R.id.et_batch_batch, "field 'mEtBatch'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remarker_batch, "field 'mEtRemark'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num_batch, "field 'mEtNum'", EditText.class);
    target.mTvUnitNum = Utils.findRequiredViewAsType(source, R.id.tv_unit_num_batch, "field 'mTvUnitNum'", TextView.class);
    target.mEtNet = Utils.findRequiredViewAsType(source, R.id.et_net_batch, "field 'mEtNet'", EditText.class);
    target.mTvUnitNet = Utils.findRequiredViewAsType(source, R.id.tv_unit_net_batch, "field 'mTvUnitNet'", TextView.class);
    target.mEtUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price_batch, "field 'mEtUnitPrice'", EditText.class);
    // Both the supplier and food name fields must be AutoCompleteTextView instances in the layout;
    // a plain TextView with the same id fails the class check.
    target.mAcTvSupplier = Utils.findRequiredViewAsType(source, R.id.actv_supplier_batch, "field 'mAcTvSupplier'", AutoCompleteTextView.class);
    target.mAcTvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_name_food_batch, "field 'mAcTvFoodName'", AutoCompleteTextView.class);
    target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_date_expire_batch, "field 'mTvExpireDate'", TextView.class);
    target.mTvChooseOverWeight = Utils.findRequiredViewAsType(source, R.id.tv_choosepic_overweight_in, "field 'mTvChooseOverWeight'", TextView.class);
    target.mTvChoosePesticide = Utils.findRequiredViewAsType(source, R.id.tv_choosepic_pesticide_in, "field 'mTvChoosePesticide'", TextView.class);
    target.mTvChooseSupplier = Utils.findRequiredViewAsType(source, R.id.tv_choosepic_supplier_in, "field 'mTvChooseSupplier'", TextView.class);
    target.mTvChooseWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_choosepic_warehouse_in, "field 'mTvChooseWarehouse'", TextView.class);
    target.mTvChooseDelivery = Utils.findRequiredViewAsType(source, R.id.tv_choosepic_delivery_in, "field 'mTvChooseDelivery'", TextView.class);
    // The five RecyclerView fields follow the same overweight, pesticide, supplier, warehouse,
    // delivery order as the five choose fields above.
    target.mRvOverweight = Utils.findRequiredViewAsType(source, R.id.rv_pic_overweight, "field 'mRvOverweight'", RecyclerView.class);
    target.mRvPesticide = Utils.findRequiredViewAsType(source, R.id.rv_pic_pesticide, "field 'mRvPesticide'", RecyclerView.class);
    target.mRvSuppier = Utils.findRequiredViewAsType(source, R.id.rv_pic_supplier, "field 'mRvSuppier'", RecyclerView.class);
    target.mRvWarehouse = Utils.findRequiredViewAsType(source, R.id.rv_pic_warehouse, "field 'mRvWarehouse'", RecyclerView.class);
    target.mRvDelivery = Utils.findRequiredViewAsType(source, R.id.rv_pic_delivery, "field 'mRvDelivery'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_stock_in, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_stock_in, "field 'mTvSave'", TextView.class);
    // The lookup checks only the requested class, so the views behind these two ids must be
    // LinearLayout or a subclass of it.
    target.mLlLayoutView = Utils.findRequiredViewAsType(source, R.id.rl_stock_in, "field 'mLlLayoutView'", LinearLayout.class);
    target.mLlReceipt = Utils.findRequiredViewAsType(source, R.id.rl_stock_in_receipt, "field 'mLlReceipt'", LinearLayout.class);
    target.mTvOneClickStock = Utils.findRequiredViewAsType(source, R.id.tv_one_click_stock_in_receipt, "field 'mTvOneClickStock'", TextView.class);
    target.mTvBatchStock = Utils.findRequiredViewAsType(source, R.id.tv_batch_stock_in_receipt, "field 'mTvBatchStock'", TextView.class);
    target.mTvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject_stock_in_receipt, "field 'mTvReject'", TextView.class);
    target.mTvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'mTvView'", TextView.class);
    // Last binding; a new view field added to the activity needs a line here and a matching null
    // assignment in unbind.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.tv_rating_batch, "field 'mRatingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are released.
    BatchStockInActivity target = this.target;
    // A second call to unbind lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as released, which is what makes a repeat call throw above.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so code that reads them
    // after unbind gets null and must check for it.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.statusBar = null;
    target.mTvAcceptor = null;
    target.mTvBelong = null;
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
    target.mTvChooseOverWeight = null;
    target.mTvChoosePesticide = null;
    target.mTvChooseSupplier = null;
    target.mTvChooseWarehouse = null;
    target.mTvChooseDelivery = null;
    target.mRvOverweight = null;
    target.mRvPesticide = null;
    target.mRvSuppier = null;
    target.mRvWarehouse = null;
    target.mRvDelivery = null;
    target.mTvCancel = null;
    target.mTvSave = null;
    target.mLlLayoutView = null;
    target.mLlReceipt = null;
    target.mTvOneClickStock = null;
    target.mTvBatchStock = null;
    target.mTvReject = null;
    target.mTvView = null;
    // Mirrors the final binding in the constructor; the two lists must stay in step so that no
    // view reference outlives unbind.
    target.mRatingBar = null;
  }
}
