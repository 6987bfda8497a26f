package photo.dkiqt.paiban.activity.photo

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.utils.i.g_2

internal class CameraPermissionCallback(private val launcher: ActivityResultLauncher<Intent>, private val activity: PhotoTipActivity) :
    g_2.a {
    override fun a() {
        super.a()
    }

    /**
     * Opens the camera screen for the current idPhoto. RESULT_OK from it closes PhotoTipActivity.
     */
    override fun b() {
        launcher.launch(CameraActivity.createIntent(activity.context,activity.idPhoto))
    }
}
