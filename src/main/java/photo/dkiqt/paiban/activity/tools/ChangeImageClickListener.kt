/*
 * Opens the media picker through the given launcher, using parameters from
 * AppDataHelper.createPicker, at most once per intervalMs unless targetView is Checkable.
 * DpiActivity hands this listener and PickImageClickListener the same launcher.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.ViewClickUtils

class ChangeImageClickListener(
    private val targetView: View,
    private val intervalMs: Long,
    private val launcher: ActivityResultLauncher<MediaPickerParameter>,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // The time is read and stored for targetView, not for the clicked view argument, so the
        // throttle follows whichever view was passed in.
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(targetView) > intervalMs || targetView is Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentTimeMillis)
            launcher.launch(AppDataHelper.createPicker())
        }
    }
}
