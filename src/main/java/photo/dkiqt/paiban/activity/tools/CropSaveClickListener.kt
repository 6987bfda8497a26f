package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.idphoto.paiban.util.ViewClickUtils

class CropSaveClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: SizeActivity
    ) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentClickTime = System.currentTimeMillis()
        // Same debounce as the other listeners; only the constructor's view is used, not v.
        if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentClickTime)
            if (activity.mIdPhoto != null) {
                // Unlike the preview listener, saveWithCrop gets no argument here; without
                // mIdPhoto a toast asks for a size.
                activity.saveWithCrop()
            }else{
                activity.showToast("请先设置裁剪规格")
            }
        }
    }

}
