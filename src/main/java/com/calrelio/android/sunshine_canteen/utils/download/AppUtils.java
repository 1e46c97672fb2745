package com.calrelio.android.sunshine_canteen.utils.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.calrelio.android.sunshine_canteen.base.ActivityCollector;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer.
 */
public class AppUtils {

    /**
     * Opens the installer from the screen on top. From Android 7 on, the file is shared through the
     * FileProvider named by authority (declared in the manifest), since file:// URIs may no longer
     * leave the app.
     */
    public static void installApp(String filePath, String authority) {
        Activity activity = ActivityCollector.getTopActivity();
        // With no screen on top, nothing opens and the caller is not told.
        if (activity == null) {
            return;
        }
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider in the manifest, and the file must lie under its
            // configured paths. Otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(activity, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
