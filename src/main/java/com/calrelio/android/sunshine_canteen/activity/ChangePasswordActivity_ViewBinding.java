/*
 * Binds the six views of ChangePasswordActivity's layout into its fields and releases them again.
 * Each lookup is required, so a missing id or a view of another class throws during construction.
 * unbind clears the target first, so a second call throws, and then it nulls the same six fields.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Defaults the search root to the window's decor view, so the lookups cover the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        target.mEtOldPsd = Utils.findRequiredViewAsType(source, R.id.et_old_psd, "field 'mEtOldPsd'", EditText.class);
        target.mEtNewPsd = Utils.findRequiredViewAsType(source, R.id.et_new_psd, "field 'mEtNewPsd'", EditText.class);
        target.mEtConfirmPsd = Utils.findRequiredViewAsType(source, R.id.et_confirm_psd, "field 'mEtConfirmPsd'", EditText.class);
        // This button id is the one ChangePasswordActivity.onClick switches on to start
        // validation.
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_change_psd, "field 'mBtnConfirm'", Button.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtOldPsd = null;
        target.mEtNewPsd = null;
        target.mEtConfirmPsd = null;
        target.mBtnConfirm = null;
        target.mTvTitle = null;
        target.mImgBack = null;
    }
}
