package com.calrelio.android.sunshine_canteen.network.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from code that has no screen at hand; showShortSafe may be called from any thread.
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showShort(String text) {
        // This needs Utils.init to have run and a thread with a Looper; from other threads, use
        // showShortSafe.
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortSafe(final String text) {
        // The text is captured, then shown on the main thread.
        mainHandler.post(() -> showShort(text));
    }
}
