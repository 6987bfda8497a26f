/*
 * On a debounced click, shows a TipPickerImgDialog. The media picker is launched only when that
 * dialog calls PickerNextListener.onNext.
 */
package photo.dkiqt.paiban.activity.photo

import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import photo.idphoto.paiban.util.ViewClickUtils
import photo.dkiqt.paiban.view.dialog.TipPickerImgDialog

class PickerClickListener(private val target:View,private val interval:Long,private val activity: PhotoTipActivity,
                          private val launcher:ActivityResultLauncher<MediaPickerParameter>
) :View.OnClickListener{
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        if (time - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, time)
            // A new dialog is built on every accepted click. The launcher is passed through so the
            // pick result reaches the activity's registered callback.
            TipPickerImgDialog(activity.context, PickerNextListener(launcher)).show()
        }
    }
}
