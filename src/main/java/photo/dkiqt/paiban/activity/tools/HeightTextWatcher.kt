/*
 * After every edit, keeps tvLabel1 showing the height from etHeight converted to the other unit,
 * using the DPI read from etDpi with "300" passed as the default.
 */
package photo.dkiqt.paiban.activity.tools

import android.text.Editable
import android.text.TextWatcher
import photo.dkiqt.paiban.binding.EditFormBinding4
import photo.idphoto.paiban.util.AppDataHelper

class HeightTextWatcher(private val binding: EditFormBinding4) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        val height = AppDataHelper.getIntFromText(binding.etHeight)
        // A zero height clears the label rather than showing a converted value.
        if (height == 0) {
            binding.tvLabel1.text=""
        } else {
            val dpi = AppDataHelper.getLongFromText(binding.etDpi, "300")
            // tvLabel3 names the input's unit: "PX" converts pixels to millimetres, anything else
            // converts millimetres to pixels.
            binding.tvLabel1.text = if (binding.tvLabel3.text.toString() == "PX") AppDataHelper.pxToMm(height, dpi).toString() else AppDataHelper.mmToPx(height, dpi).toString()

        }

    }
}
