/*
 * Starts a DPI preview on DpiActivity when clicked, throttled per targetView in the same way as
 * the other listeners here.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class PreviewClickListener(
    private val targetView: View,
    private val intervalMs: Long,
    private val activity: DpiActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(targetView) > intervalMs || targetView is Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentTimeMillis)
            // Only once an image has been picked
            if (activity.binding.ivUploadImg.visibility != View.VISIBLE) {
                // save(true) writes only the temp file and opens the comparison screen; nothing is
                // saved to imgPath.
                activity.save(true)
            }
        }
    }
}
