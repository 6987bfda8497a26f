/*
 * Finishes the size activity on click. A click is acted on only if more than intervalMillis passed
 * since the view's last recorded click, or if the view is Checkable.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import photo.idphoto.paiban.util.ViewClickUtils

class FinishClickListener(private val view: View, private val intervalMillis: Long,private val activity: SizeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentClickTime)
            activity.finish()
        }
    }

}
