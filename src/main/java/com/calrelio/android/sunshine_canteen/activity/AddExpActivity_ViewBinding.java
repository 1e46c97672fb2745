/*
 * Binds the expense-entry activity's views by resource id into its fields, including three
 * auto-complete inputs and a picture RecyclerView, and releases them on unbind. Lookups go through
 * the window's decor view unless a root view is passed to the two-argument constructor. Each
 * binding is required, so a layout lacking any of these ids fails at construction. A second unbind
 * throws IllegalStateException because the first one clears the target before anything else.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddExpActivity_ViewBinding implements Unbinder {
    private AddExpActivity target;

    @UiThread
    public AddExpActivity_ViewBinding(AddExpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddExpActivity_ViewBinding(AddExpActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mActvExpType = Utils.findRequiredViewAsType(source, R.id.actv_exp_type_add, "field 'mActvExpType'", AutoCompleteTextView.class);
        target.mActvDoneType = Utils.findRequiredViewAsType(source, R.id.actv_done_type_add, "field 'mActvDoneType'", AutoCompleteTextView.class);
        // The canteen-name field takes the view with id actv_expenditure_type_search, and mTvAdd
        // below takes tv_save_add. Field names and ids are paired only here, so renaming either
        // one means updating this line.
        target.mActvCanteenName = Utils.findRequiredViewAsType(source, R.id.actv_expenditure_type_search, "field 'mActvCanteenName'", AutoCompleteTextView.class);
        target.mTvExpTime = Utils.findRequiredViewAsType(source, R.id.tv_exp_time_add, "field 'mTvExpTime'", TextView.class);
        target.mEtExpMoney = Utils.findRequiredViewAsType(source, R.id.et_exp_money_add, "field 'mEtExpMoney'", EditText.class);
        target.mEtDoneMoney = Utils.findRequiredViewAsType(source, R.id.et_done_money_add, "field 'mEtDoneMoney'", EditText.class);
        target.mEtTodoMoney = Utils.findRequiredViewAsType(source, R.id.et_todo_money_add, "field 'mEtTodoMoney'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remarker_add, "field 'mEtRemark'", EditText.class);
        target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_exp_add, "field 'mRvPic'", RecyclerView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvAdd'", TextView.class);
        target.mTvAddPic = Utils.findRequiredViewAsType(source, R.id.tv_choose_pic_add, "field 'mTvAddPic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and then nulls the field; once it is cleared, the guard
        // above rejects any later call.
        AddExpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fifteen fields set in the constructor are nulled, so the activity stops holding the
        // views and the RecyclerView after unbinding.
        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;
        target.mActvExpType = null;
        target.mActvDoneType = null;
        target.mActvCanteenName = null;
        target.mTvExpTime = null;
        target.mEtExpMoney = null;
        target.mEtDoneMoney = null;
        target.mEtTodoMoney = null;
        target.mEtRemark = null;
        target.mRvPic = null;
        target.mTvCancel = null;
        target.mTvAdd = null;
        target.mTvAddPic = null;
    }
}
