/*
 * Binds the disinfection-record activity's views by resource id into its fields and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument form searches any root view passed in. Each lookup is required, so a layout missing
 * any of these ids fails at construction. unbind may run only once: it clears the stored target
 * first, so a second call throws IllegalStateException.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class AddDisinfectRecordActivity_ViewBinding implements Unbinder {
    private AddDisinfectRecordActivity target;

    @UiThread
    public AddDisinfectRecordActivity_ViewBinding(AddDisinfectRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDisinfectRecordActivity_ViewBinding(AddDisinfectRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error. The picker and button ids bound here are the
        // same ones the activity's onClick switches on.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mEtTableWareName = Utils.findRequiredViewAsType(source, R.id.et_tableware_name_add, "field 'mEtTableWareName'", EditText.class);
        target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num_add, "field 'mEtNum'", EditText.class);
        target.mTvDisinMode = Utils.findRequiredViewAsType(source, R.id.tv_disin_mode_add, "field 'mTvDisinMode'", TextView.class);
        target.mEtDisinMinutes = Utils.findRequiredViewAsType(source, R.id.et_disin_minutes_add, "field 'mEtDisinMinutes'", EditText.class);
        target.mTvDisinEffect = Utils.findRequiredViewAsType(source, R.id.tv_disin_effect_add, "field 'mTvDisinEffect'", TextView.class);
        target.mTvResponsiblePeople = Utils.findRequiredViewAsType(source, R.id.tv_responsible_people_add, "field 'mTvResponsiblePeople'", TextView.class);
        target.mEtCorrectionMeasures = Utils.findRequiredViewAsType(source, R.id.et_correction_measures_add, "field 'mEtCorrectionMeasures'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark_add, "field 'mEtRemark'", EditText.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_add, "field 'mTvCancel'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_add, "field 'mTvSave'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are released;
        // that cleared field is what makes a repeat call hit the guard.
        AddDisinfectRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen fields set in the constructor are nulled, so the activity no longer holds
        // the views after unbinding.
        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;
        target.mEtTableWareName = null;
        target.mEtNum = null;
        target.mTvDisinMode = null;
        target.mEtDisinMinutes = null;
        target.mTvDisinEffect = null;
        target.mTvResponsiblePeople = null;
        target.mEtCorrectionMeasures = null;
        target.mEtRemark = null;
        target.mTvCancel = null;
        target.mTvSave = null;
    }
}
