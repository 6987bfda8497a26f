/*
 * Connects the tip dialog to the media picker: onNext launches the given launcher with parameters
 * from AppDataHelper.createPicker.
 */
package photo.dkiqt.paiban.activity.photo

import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.model.MediaPickerParameter
import photo.idphoto.paiban.util.AppDataHelper
import photo.dkiqt.paiban.view.dialog.TipPickerImgDialog

internal class PickerNextListener(private val launcher: ActivityResultLauncher<MediaPickerParameter>) : TipPickerImgDialog.Listener{
    override fun onNext() {
        launcher.launch(AppDataHelper.createPicker())
    }
}
