/*
 * Validates the custom minimum and maximum file sizes typed into the size dialog. If they pass, it
 * stores them on the page's IdPhoto and refreshes the size label; otherwise it shows a toast and
 * leaves the dialog open for correction.
 */
package photo.dkiqt.paiban.activity.photo

import android.view.View
import android.widget.Checkable
import android.widget.Toast
import photo.dkiqt.paiban.binding.SearchInputBinding
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.ViewClickUtils

class ConfirmSizeClickListener(private val target:View,private val interval:Long,private val binding:SearchInputBinding,
    private val activity: PhotoTipActivity
) :View.OnClickListener{
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        if (time - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, time)
            val min = AppDataHelper.getLongFromText(binding.etSizeMin)
            val max = AppDataHelper.getLongFromText(binding.etSizeMax)
            // The checks run in order and stop at the first failure. For min 5 and max 3 only the
            // first toast appears, and min 10 with max 5 fails the third check. Equal values pass.
            if (min < 6) {
                Toast.makeText(activity, "最小文件值不能小于6KB", Toast.LENGTH_SHORT).show()
            } else if (max > 1572864) {
                Toast.makeText(activity, "最大文件值不能超过1,572,864KB", Toast.LENGTH_SHORT).show()
            } else if (min > max) {
                Toast.makeText(activity, "最小文件值不能超过最大文件值", Toast.LENGTH_SHORT).show()
            } else {
                // The dismiss and the writes happen only after all three checks have passed, so
                // idPhoto never holds a rejected pair.
                activity.sizeUpdateDialog.dismiss()
                activity.idPhoto.minSize = min
                activity.idPhoto.maxSize = max
                activity.updateSizeText()
            }
        }
    }
}
