/*
 * Finishes GuideOperateActivity when its view is tapped, ignoring taps that arrive within interval
 * milliseconds of the time ViewClickUtils last recorded for that view. Checkable views bypass this
 * window.
 */
package photo.dkiqt.paiban.activity.guide

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class GuideOperateCloseListener(
    private val view: View,
    private val interval: Long,
    private val activity: GuideOperateActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime: Long = ViewClickUtils.getLastClickTime(view)
        // With interval 200, a tap 150 ms after the recorded one is ignored, while a tap 250 ms
        // after it records the new time and finishes.
        if (currentTime - lastClickTime > interval ||
            view is Checkable
        ) {
            ViewClickUtils.setLastClickTime(view, currentTime)
            activity.finish()
        }
    }
}
