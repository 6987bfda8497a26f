/*
 * Opens VipActivity with DpiActivity's listenerContext when clicked, throttled per targetView, and
 * only after an image has been picked.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.dkiqt.paiban.loginAndVip.ui.VipActivity
import photo.idphoto.paiban.util.ViewClickUtils

class VipClickListener(
    private val targetView: View,
    private val intervalMs: Long,
    private val activity: DpiActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(targetView) > intervalMs || targetView is Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentTimeMillis)
            val binding = activity.binding
            if (binding.ivUploadImg.visibility != View.VISIBLE) {
                val context = activity.listenerContext
                // When the user returns from VipActivity as a VIP, DpiActivity.onResume removes
                // the watermark from the displayed image.
                VipActivity.start(context)
            }
        }
    }
}
