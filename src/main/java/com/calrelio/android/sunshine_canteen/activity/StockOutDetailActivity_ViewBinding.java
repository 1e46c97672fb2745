/*
 * Wires the views of the stock-out detail layout to the fields of StockOutDetailActivity, which
 * declares them with @BindView. The first constructor searches from the window's decor view, and
 * the second searches from any given root view. Each lookup throws, naming the field, when its id
 * is missing or the view has another type. unbind() nulls the same fields and rejects a second
 * call.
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

public class StockOutDetailActivity_ViewBinding implements Unbinder {
  private StockOutDetailActivity target;

  @UiThread
  public StockOutDetailActivity_ViewBinding(StockOutDetailActivity target) {
    // The decor view is the root of the activity's window, so this form works only after the
    // layout has been set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockOutDetailActivity_ViewBinding(StockOutDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // statusBar is a plain View field, so it is found without a type check.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mTvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_name_food_add, "field 'mTvFoodName'", TextView.class);
    target.mEtBatch = Utils.findRequiredViewAsType(source, R.id.et_batch_add, "field 'mEtBatch'", EditText.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price_add, "field 'mTvUnitPrice'", TextView.class);
    target.mEtOutNum = Utils.findRequiredViewAsType(source, R.id.et_num_out_add, "field 'mEtOutNum'", EditText.class);
    target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date_add, "field 'mTvExpireDate'", TextView.class);
    target.mTvInventory = Utils.findRequiredViewAsType(source, R.id.tv_num_inventory_add, "field 'mTvInventory'", TextView.class);
    target.mTvUnitNum = Utils.findRequiredViewAsType(source, R.id.tv_unit_num_add, "field 'mTvUnitNum'", TextView.class);
    target.mTvNet = Utils.findRequiredViewAsType(source, R.id.tv_net_add, "field 'mTvNet'", TextView.class);
    target.mTvUnitNet = Utils.findRequiredViewAsType(source, R.id.tv_unit_net_add, "field 'mTvUnitNet'", TextView.class);
    // The receiver and saver fields are typed as TextView, so the cast checks only for that type.
    target.mAcTvReceiver = Utils.findRequiredViewAsType(source, R.id.actv_receiver_add, "field 'mAcTvReceiver'", TextView.class);
    target.mAcTvSaver = Utils.findRequiredViewAsType(source, R.id.actv_saver_add, "field 'mAcTvSaver'", TextView.class);
    target.mEtRemarker = Utils.findRequiredViewAsType(source, R.id.et_remarker_add, "field 'mEtRemarker'", EditText.class);
    target.mTvBelong = Utils.findRequiredViewAsType(source, R.id.tv_belong, "field 'mTvBelong'", TextView.class);
    // The picture grid is bound here; the activity's dealPic later sets its layout manager and
    // adapter.
    target.mRvOverweight = Utils.findRequiredViewAsType(source, R.id.rv_pic_delivery_add, "field 'mRvOverweight'", RecyclerView.class);
    target.mTvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term_item, "field 'mTvTerm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockOutDetailActivity target = this.target;
    // The target is cleared on the first call, so a second unbind() ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views; any activity code that
    // reads them after unbinding will get null.
    target.mTvTitle = null;
    target.mImgBack = null;
    target.statusBar = null;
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
    target.mTvBelong = null;
    target.mRvOverweight = null;
    target.mTvTerm = null;
  }
}
