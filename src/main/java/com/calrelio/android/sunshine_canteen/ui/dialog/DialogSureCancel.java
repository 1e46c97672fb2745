/*
 * Builds the confirmation dialog from its layout once, in the constructor. It exposes the four
 * text views so callers can change the texts and replace the button listeners.
 */
package com.calrelio.android.sunshine_canteen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;

/**
 * Confirmation dialog: a title, a message and a sure and a cancel button. Callers set the texts and
 * the buttons' click listeners; until they do, either button just closes the dialog.
 */
public class DialogSureCancel extends Dialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSure;
    private TextView mTvCancel;

    public DialogSureCancel(Context context) {
        super(context);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure_cancel);
        mTvTitle = findViewById(R.id.tv_title_sure_cancel);
        mTvContent = findViewById(R.id.tv_content_sure_cancel);
        mTvSure = findViewById(R.id.tv_sure_sure_cancel);
        mTvCancel = findViewById(R.id.tv_cancel_sure_cancel);
        // One shared default for both buttons. cancel() closes the dialog and also fires any
        // OnCancelListener, which dismiss() would not.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        };
        // A caller's setOnClickListener replaces this listener, so from then on the button closes
        // the dialog only if the new listener does.
        mTvSure.setOnClickListener(close);
        mTvCancel.setOnClickListener(close);
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public TextView getContentView() {
        return mTvContent;
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public TextView getCancelView() {
        return mTvCancel;
    }

    /**
     * There are no setters for the title or the sure text; those go through getTitleView and
     * getSureView.
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setCancel(String cancel) {
        mTvCancel.setText(cancel);
    }
}
