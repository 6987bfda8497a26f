// Replacement for the media picker's permission helper (com.doris.media.picker is not served): runs the callback's
// onGranted at once when every permission is held, else tells the reason and asks the user through the activity's
// result registry, then calls onGranted or onDenied. WRITE_EXTERNAL_STORAGE is not asked from Android 13 on, where it
// grants nothing and is always refused.
package com.doris.media.picker.utils.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public interface Callback {
        default void onDenied() {
        }

        void onGranted();
    }

    @SuppressWarnings("unchecked")
    public static void request(ComponentActivity activity, String reason, Callback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= 33 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) continue;
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    if (result.containsValue(false)) callback.onDenied();
                    else callback.onGranted();
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
