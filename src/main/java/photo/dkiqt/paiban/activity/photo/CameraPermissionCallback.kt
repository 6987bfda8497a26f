/*
 * Handles the outcome of the camera permission request: on grant it launches CameraActivity for
 * the page's IdPhoto through a launcher whose result returns to PhotoTipActivity.
 */
package photo.dkiqt.paiban.activity.photo

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.utils.permission.PermissionUtils

internal class CameraPermissionCallback(private val launcher: ActivityResultLauncher<Intent>, private val activity: PhotoTipActivity) :
    PermissionUtils.Callback {
    override fun onDenied() {
        // A denial only runs the default handling, so no camera is opened.
        super.onDenied()
    }

    override fun onGranted() {
        launcher.launch(CameraActivity.createIntent(activity.context,activity.idPhoto))
    }
}
