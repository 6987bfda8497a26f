/*
 * Mirrors the height watcher for width. After each edit of etWidth, tvLabel2 shows the value
 * converted to the other unit, using the DPI from etDpi with "300" as the default.
 */
package photo.dkiqt.paiban.activity.tools

import android.text.Editable
import android.text.TextWatcher
import photo.dkiqt.paiban.binding.EditFormBinding4
import photo.idphoto.paiban.util.AppDataHelper

class WidthTextWatcher(private val binding: EditFormBinding4) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?,start: Int,count: Int,after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val width = AppDataHelper.getIntFromText(binding.etWidth)
        // A zero width clears the label instead of converting it.
        if (width == 0) {
            binding.tvLabel2.text = ""
        } else {
            val dpi = AppDataHelper.getLongFromText(binding.etDpi, "300")
            // The direction follows tvLabel3: "PX" means pixel input converted to millimetres, and
            // otherwise millimetres are converted to pixels.
            binding.tvLabel2.text = if (binding.tvLabel3.text.toString() == "PX") AppDataHelper.pxToMm(width, dpi).toString() else AppDataHelper.mmToPx(width, dpi).toString()

        }

    }
}
