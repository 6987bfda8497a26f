/*
 * Finishes the given PhotoTipActivity when its view is clicked, with a per-view time debounce.
 */
package photo.dkiqt.paiban.activity.photo

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class BackClickListener(private val target:View,private val interval:Long,private val activity: PhotoTipActivity) :View.OnClickListener{
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // A click is accepted only if more than interval ms have passed since target's stored
        // stamp, and Checkable targets always pass; only accepted clicks renew the stamp.
        if (time - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, time)
            activity.finish()
        }
    }
}
