package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Button
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class SaveClickListener(private val view: View, private val intervalMillis: Long, private val activity: SizeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentClickTime = System.currentTimeMillis()
        // Only accepted clicks update the stored time, so rejected taps do not extend the wait.
        if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentClickTime)
            val button = view as Button
            // Saving needs a chosen size; without mIdPhoto a toast is shown instead.
            if (activity.mIdPhoto != null) {
                activity.callSaveWithCrop(true)
            }else{
                activity.callShowToast("请先设置裁剪规格")
            }
        }
    }

}
