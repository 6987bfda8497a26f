/*
 * Closes the DpiActivity when clicked, throttled by a last-click time that ViewClickUtils keeps
 * for targetView.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

// Ignores repeated clicks within intervalMs, except on checkable views
class BackClickListener(
    private val targetView: View,
    private val intervalMs: Long,
    private val activity: DpiActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // The comparison is strictly greater-than. With intervalMs 200 and a last click at 1000, a
        // click at 1200 is ignored and one at 1201 finishes.
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(targetView) > intervalMs || targetView is Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentTimeMillis)
            activity.finish()
        }
    }
}
