/*
 * Launches the media picker with AppDataHelper.createPicker parameters, throttled per targetView.
 * In DpiActivity it sits on the upload placeholder, which is hidden once an image is picked.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.ViewClickUtils

class PickImageClickListener(
    private val targetView: View,
    private val intervalMs: Long,
    private val launcher: ActivityResultLauncher<MediaPickerParameter>,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // With intervalMs 200, two taps 150 ms apart launch only one picker, while a Checkable
        // target is never throttled.
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(targetView) > intervalMs || targetView is Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentTimeMillis)
            launcher.launch(AppDataHelper.createPicker())
        }
    }
}
