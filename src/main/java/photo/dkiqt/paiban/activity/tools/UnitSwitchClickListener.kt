/*
 * Toggles the unit labels between PX and MM, then refills both inputs with their converted values
 * so the same size is entered in the new unit.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.dkiqt.paiban.binding.EditFormBinding4
import photo.idphoto.paiban.util.ViewClickUtils

class UnitSwitchClickListener(private val view: View, private val intervalMillis: Long, private val binding: EditFormBinding4) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentClickTime)
            if (binding.tvLabel3.text.toString() == "PX") {
                binding.tvLabel3.text = "MM"
                binding.tvLabel4.text = "PX"
            } else {
                binding.tvLabel3.text = "PX"
                binding.tvLabel4.text = "MM"
            }
            // 切换单位后把换算结果填回输入框
            binding.etWidth.setText(binding.tvLabel2.text)
            binding.etHeight.setText(binding.tvLabel1.text)
        }
    }

}
