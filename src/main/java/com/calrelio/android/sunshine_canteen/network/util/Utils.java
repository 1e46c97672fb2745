package com.calrelio.android.sunshine_canteen.network.util;

import android.content.Context;

/**
 * Keeps the application context for the helpers that have no context of their own (ToastUtils).
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        // The application context is kept, so no activity is held after it ends.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        // null until init has run.
        return context;
    }
}
