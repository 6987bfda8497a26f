/*
 * Triggers the full save on DpiActivity, throttled per targetView, and only while the upload
 * placeholder is hidden.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class SaveClickListener(
    private val targetView: View,
    private val intervalMs: Long,
    private val activity: DpiActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(targetView) > intervalMs || targetView is Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentTimeMillis)
            // ivUploadImg stays visible until onMediaPicked succeeds, so this check keeps save
            // from reading selectedImage before it is set.
            if (activity.binding.ivUploadImg.visibility != View.VISIBLE) {
                activity.save()
            }
        }
    }
}
