package com.calrelio.android.sunshine_canteen.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where downloads (attachments, the new version's APK) are saved: the top folder of the shared
 * storage, the one the app's messages send the user to ("文件管理最外层目录").
 */
public class SDCardUtils {

    /** The path ends with a separator, since callers append the file name directly. */
    public static String getSDCardPath() {
        // For example, a storage root of /storage/emulated/0 gives "/storage/emulated/0/".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
