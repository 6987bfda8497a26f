/*
 * Clicking the size label opens the size-limit dialog after the per-view debounce. A confirmed
 * choice later rewrites this same label.
 */
package photo.dkiqt.paiban.activity.photo

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class SizeTextClickListener(private val target:View,private val interval:Long,private val activity: PhotoTipActivity) :View.OnClickListener{
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        if (time - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, time)
            // The dialog is created on the first click only, and every later click reshows that
            // instance.
            activity.showSizeDialog()
        }
    }
}
