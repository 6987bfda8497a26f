/*
 * Handles the confirm click of the custom-size dialog. A click counts only if more than
 * intervalMillis passed since the view's last one, or the view is Checkable. It then asks the
 * activity to read and validate the form, and if a size comes back it closes the dialog, stores
 * the size and refreshes the labels.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.dkiqt.paiban.binding.EditFormBinding4
import photo.idphoto.paiban.util.ViewClickUtils

class ApplySizeClickListener(private val view: View, private val intervalMillis: Long, private val activity: SizeActivity, private val binding: EditFormBinding4) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentClickTime)
            val newIdPhoto = activity.readAndValidateSize(binding)
            // A null result leaves the dialog open and changes nothing.
            if (newIdPhoto != null) {
                activity.mCustomDialog.dismiss()
                activity.mIdPhoto = newIdPhoto
                activity.updateSizeLabels()
                activity.mTypeAdapter.selectedPosition = 0
                activity.mSizeAdapter.selectedPosition = -1
            }
        }
    }

}
