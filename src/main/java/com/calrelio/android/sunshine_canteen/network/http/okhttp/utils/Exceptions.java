/*
 * Throws IllegalArgumentException whose message is msg filled in with params by String.format.
 */
package com.calrelio.android.sunshine_canteen.network.http.okhttp.utils;

public class Exceptions {

    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }



}
