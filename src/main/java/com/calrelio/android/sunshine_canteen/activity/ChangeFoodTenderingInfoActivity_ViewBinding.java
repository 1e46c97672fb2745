/*
 * Binds the views of ChangeFoodTenderingInfoActivity's layout into that activity's fields, and
 * clears them again later. The constructor looks up each view id under a root view and writes the
 * view into the matching field, so the activity can use those fields only after construction.
 * unbind sets every one of those fields back to null and may be called only once. The target
 * reference is the only state and also serves as the bound/unbound flag.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class ChangeFoodTenderingInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. The constructor sets it and unbind nulls it, so null
     * means the bindings were already cleared.
     */
    private ChangeFoodTenderingInfoActivity target;

    public ChangeFoodTenderingInfoActivity_ViewBinding(ChangeFoodTenderingInfoActivity target) {
        // Uses the activity window's decor view as the search root, so every id below may sit
        // anywhere in the activity's whole view tree. The content view must already be set, or the
        // required lookups find nothing.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeFoodTenderingInfoActivity_ViewBinding(ChangeFoodTenderingInfoActivity target, View source) {
        this.target = target;

        // Every lookup is required: if the id is absent under source or the view is not of the
        // given class, Utils throws, and the quoted field description goes into that exception's
        // message. statusBar uses findRequiredView without a class, so it is typed only as View.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
        target.mTvTenderingTime = Utils.findRequiredViewAsType(source, R.id.tv_tendering_time_add, "field 'mTvTenderingTime'", TextView.class);
        target.mActvSupplier = Utils.findRequiredViewAsType(source, R.id.actv_supplier_add, "field 'mActvSupplier'", AutoCompleteTextView.class);
        target.mTvTenderingType = Utils.findRequiredViewAsType(source, R.id.tv_tendering_type_add, "field 'mTvTenderingType'", TextView.class);
        target.mTvPeoples = Utils.findRequiredViewAsType(source, R.id.tv_peoples_add, "field 'mTvPeoples'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
        target.mTvChoosePic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvChoosePic'", TextView.class);
        target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic_add, "field 'mRvPic'", RecyclerView.class);
        target.mLlNameParent = Utils.findRequiredViewAsType(source, R.id.ll_name_parent, "field 'mLlNameParent'", LinearLayout.class);
        target.mRvPeoples = Utils.findRequiredViewAsType(source, R.id.rv_list_name, "field 'mRvPeoples'", RecyclerView.class);
        target.mRlPeoples = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlPeoples'", RelativeLayout.class);
        target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
        target.mTvAddFood = Utils.findRequiredViewAsType(source, R.id.tv_add_food, "field 'mTvAddFood'", TextView.class);
        target.mSwRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
        target.mLlHaveNodata = Utils.findRequiredViewAsType(source, R.id.ll_have_nodata, "field 'mLlHaveNodata'", LinearLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before touching the fields means a second
        // unbind call hits the null check and throws, rather than running twice.
        ChangeFoodTenderingInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each field the constructor set, in the same order, so the activity keeps no
        // references to its views once unbound.
        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;
        target.mTvCancel = null;
        target.mTvSave = null;
        target.mTvTenderingTime = null;
        target.mActvSupplier = null;
        target.mTvTenderingType = null;
        target.mTvPeoples = null;
        target.mEtRemark = null;
        target.mTvChoosePic = null;
        target.mRvPic = null;
        target.mLlNameParent = null;
        target.mRvPeoples = null;
        target.mRlPeoples = null;
        target.mLlAdd = null;
        target.mTvAddFood = null;
        target.mSwRefresh = null;
        target.mLlHaveNodata = null;
        target.mRvList = null;
    }
}
