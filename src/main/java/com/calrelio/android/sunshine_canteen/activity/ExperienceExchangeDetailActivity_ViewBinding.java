/*
 * Connects each field of ExperienceExchangeDetailActivity to its view in the layout, and later
 * releases those references. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor looks up each id under source, where ButterKnife's
 * findRequiredView and findRequiredViewAsType throw when a view is missing or has the wrong type,
 * and the quoted field name appears in that error. unbind nulls every field and may be called only
 * once.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;

public class ExperienceExchangeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    private ExperienceExchangeDetailActivity target;

    @UiThread
    public ExperienceExchangeDetailActivity_ViewBinding(ExperienceExchangeDetailActivity target) {
        // Binding against the decor view reaches every view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExperienceExchangeDetailActivity_ViewBinding
            (ExperienceExchangeDetailActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType
                (source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgBack = Utils.findRequiredViewAsType
                (source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        // statusBar is bound as a plain View, so no type cast is checked for it.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
        target.mTvTitleDetail = Utils.findRequiredViewAsType
                (source, R.id.tv_title_detail, "field 'mTvTitleDetail'", TextView.class);
        target.mTvOrganName = Utils.findRequiredViewAsType
                (source, R.id.tv_organ_name_detail, "field 'mTvOrganName'", TextView.class);
        target.mTvCrtUser = Utils.findRequiredViewAsType
                (source, R.id.tv_crt_user_detail, "field 'mTvCrtUser'", TextView.class);
        target.mTvCrtTime = Utils.findRequiredViewAsType
                (source, R.id.tv_crt_time_detail, "field 'mTvCrtTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType
                (source, R.id.tv_content_detail, "field 'mTvContent'", TextView.class);
        target.mRvPic = Utils.findRequiredViewAsType
                (source, R.id.rv_pic_detail, "field 'mRvPic'", RecyclerView.class);
        target.mRvListReplay = Utils.findRequiredViewAsType
                (source, R.id.rv_list_replay, "field 'mRvListReplay'", RecyclerView.class);
        target.mEtReplay = Utils.findRequiredViewAsType
                (source, R.id.et_content_replay, "field 'mEtReplay'", EditText.class);
        target.mTvAdd = Utils.findRequiredViewAsType
                (source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType
                (source, R.id.scrollable, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ExperienceExchangeDetailActivity target = this.target;
        // A second unbind call fails here with IllegalStateException instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later call sees null and throws.
        this.target = null;

        // From here on, every bound field in the activity is null, and code that touches them
        // after unbind will get a NullPointerException.
        target.mTvTitle = null;
        target.mImgBack = null;
        target.statusBar = null;
        target.mTvTitleDetail = null;
        target.mTvOrganName = null;
        target.mTvCrtUser = null;
        target.mTvCrtTime = null;
        target.mTvContent = null;
        target.mRvPic = null;
        target.mRvListReplay = null;
        target.mEtReplay = null;
        target.mTvAdd = null;
        target.mScrollView = null;
    }
}
