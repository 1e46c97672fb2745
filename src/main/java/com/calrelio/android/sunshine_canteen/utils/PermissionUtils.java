package com.calrelio.android.sunshine_canteen.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports the answer to a listener. The context must be the
 * screen (a ComponentActivity) that asks; the answer comes back through its result registry, so
 * the screen needs no onRequestPermissionsResult of its own.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    /**
     * Permissions already held are not asked again; when all are held the listener hears at once.
     * requestCode tells apart requests that run at the same time.
     */
    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          final OnPermissionListener listener) {
        // Only the permissions not yet held are asked for, and only those are checked in the
        // answer.
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // The launcher is held in a list because the callback is built before register returns,
        // yet it must reach the launcher to unregister it.
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        // This registers directly on the registry, not through registerForActivityResult, so it
        // can be called after the screen has started.
        launcher.add(((ComponentActivity) context).getActivityResultRegistry().register(
                "PermissionUtils#" + requestCode,
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Unregistered on the first answer, so each launcher serves exactly one
                        // request.
                        launcher.get(0).unregister();
                        List<String> denied = new ArrayList<>();
                        for (String permission : missing) {
                            // A permission that is absent from the result or false counts as
                            // denied. A cancelled request gives an empty map, so every permission
                            // is denied.
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                denied.add(permission);
                            }
                        }
                        if (denied.isEmpty()) {
                            listener.onPermissionGranted();
                        } else {
                            listener.onPermissionDenied(denied.toArray(new String[0]));
                        }
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }
}
