/*
 * Loading dialog built once from its layout; afterwards only its message changes, through
 * setMessage.
 */
package com.calrelio.android.sunshine_canteen.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.calrelio.android.sunshine_canteen.R;

/**
 * The loading dialog of BaseActivity and BaseFragment: a spinning progress bar over a message.
 */
public class WeLoading extends Dialog {
    private TextView mTvMessage;

    public WeLoading(Context context) {
        super(context);
        // Before setContentView, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // A transparent window background, so only the layout's own drawing shows, without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTvMessage = findViewById(R.id.tv_message_loading);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }
}
