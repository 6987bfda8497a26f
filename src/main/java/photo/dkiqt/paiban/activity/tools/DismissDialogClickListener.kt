/*
 * Closes the activity's custom dialog on click. Clicks within intervalMillis of the view's last
 * recorded click are ignored, unless the view is Checkable.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class DismissDialogClickListener(private val view: View, private val intervalMillis: Long, private val activity: SizeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentClickTime)
            activity.mCustomDialog.dismiss()
        }
    }

}
