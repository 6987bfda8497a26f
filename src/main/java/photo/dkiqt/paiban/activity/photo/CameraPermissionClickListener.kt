package photo.dkiqt.paiban.activity.photo

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import com.doris.media.picker.utils.permission.PermissionUtils
import photo.idphoto.paiban.util.ViewClickUtils

class CameraPermissionClickListener(private val target:View,private val interval:Long,private val activity: PhotoTipActivity,
                                    private val launcher:ActivityResultLauncher<Intent>
) :View.OnClickListener{
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        if (time - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, time)
            // CAMERA and WRITE_EXTERNAL_STORAGE go to PermissionUtils.request together with a
            // CameraPermissionCallback. The camera launcher is reached only through that
            // callback's onGranted(), never directly from this click.
            PermissionUtils.request(activity,"用于拍摄和保存证件照", CameraPermissionCallback(launcher,activity), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
