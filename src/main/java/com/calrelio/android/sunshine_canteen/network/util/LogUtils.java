package com.calrelio.android.sunshine_canteen.network.util;

import android.util.Log;

/**
 * Log lines of the app, under its own tag unless one is given.
 */
public class LogUtils {

    private static final String TAG = "canteen";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into "null" instead of handing Log a null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
