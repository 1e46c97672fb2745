/*
 * Looks up eight login-screen views by resource id and writes them into a LoginActivity's fields,
 * then sets those fields back to null on unbind. Building the binding fills the fields. unbind may
 * be called once, and the activity's view fields are null afterwards.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type;
        // the quoted text names the field in that error.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mEtPsd'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", ImageView.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        target.mImgClear = Utils.findRequiredViewAsType(source, R.id.img_clear_name, "field 'mImgClear'", ImageView.class);
        target.mImgClearPsd = Utils.findRequiredViewAsType(source, R.id.img_clear_psd, "field 'mImgClearPsd'", ImageView.class);
        target.mCbRemember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'mCbRemember'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw above.
        this.target = null;

        target.mEtName = null;
        target.mEtPsd = null;
        target.mEtCode = null;
        target.mImgCode = null;
        target.mBtnLogin = null;
        target.mImgClear = null;
        target.mImgClearPsd = null;
        target.mCbRemember = null;
    }
}
