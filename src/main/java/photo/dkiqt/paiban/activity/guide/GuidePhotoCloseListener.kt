/*
 * Finishes GuidePhotoActivity on a tap unless less than interval milliseconds have passed since
 * the last time ViewClickUtils recorded for the view. A Checkable view skips that check.
 */
package photo.dkiqt.paiban.activity.guide

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class GuidePhotoCloseListener(
    private val view: View,
    private val interval: Long,
    private val activity: GuidePhotoActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime: Long = ViewClickUtils.getLastClickTime(view)
        if (currentTime - lastClickTime > interval ||
            view is Checkable
        ) {
            ViewClickUtils.setLastClickTime(view, currentTime)
            activity.finish()
        }
    }
}
