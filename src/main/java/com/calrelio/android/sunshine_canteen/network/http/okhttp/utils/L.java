/*
 * Logs errors to the Android log under tag OkHttp, only while debug is true.
 */
package com.calrelio.android.sunshine_canteen.network.http.okhttp.utils;

import android.util.Log;

public class L {

    private static boolean debug;

    public static void e(String msg) {
        if (debug) {
            Log.e("OkHttp", msg);
        }
    }

}
