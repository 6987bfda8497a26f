/*
 * Click listener that finishes the given activity, throttled per view. A click counts only when
 * more than interval ms have passed since the time last recorded for the view through
 * ViewClickUtils, or when the view is Checkable.
 */
package photo.dkiqt.paiban.activity

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class ThrottledClickListener(view: View, interval: Long, activity: AboutUsActivity) : View.OnClickListener {

    private val interval: Long
    private val view: View

    private val activity: AboutUsActivity

    init {
        this.view = view
        this.interval = interval
        this.activity = activity
    }

    override fun onClick(v: View?) {
        val nowTime = System.currentTimeMillis()
        // Timing is keyed on the constructor's view, not on the clicked v. With an interval of
        // 200, a click 150 ms after the last accepted one is dropped, and a click 250 ms after it
        // finishes the activity.
        val elapsed = nowTime - ViewClickUtils.getLastClickTime(view)
        if (elapsed > interval || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, nowTime)
            activity.finish()
        }
    }
}
