/*
 * Collects a custom photo spec from a form, keeps each typed size in step with its converted
 * counterpart, and hands a validated IdPhoto to PhotoTipActivity. The unit in use is held only in
 * valueText's label. The width and height watchers write converted values into tvAutoWidth and
 * tvAutoHeight. The dpi watcher and the unit toggle set the inputs again so those watchers rerun.
 * On save, validateInput copies the form into the single photo instance, checking limits in a
 * fixed order and stopping at the first failure.
 */
package photo.dkiqt.paiban.fragment

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.core.widget.doAfterTextChanged
import photo.dkiqt.paiban.activity.photo.PhotoTipActivity
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.binding.FormBinding
import photo.dkiqt.paiban.entity.IdPhoto
import photo.idphoto.paiban.util.AppDataHelper.getIntFromText
import photo.idphoto.paiban.util.AppDataHelper.getLongFromText
import photo.idphoto.paiban.util.AppDataHelper.mmToPx
import photo.idphoto.paiban.util.AppDataHelper.pxToMm
import photo.idphoto.paiban.util.ViewClickUtils

/**
 * 规格
 */
@SuppressLint("SetTextI18n")
class PhotoSpecFragment : BaseFragment() {
    private lateinit var binding: FormBinding
    /**
     * One instance is reused by every save, so a failed validation can leave some of its fields
     * already overwritten.
     */
    private val photo = IdPhoto()

    /**
     * Maps the two rows by unit: in PX mode the typed fields are pixels and the converted fields
     * millimetres, and otherwise the reverse. The size limits therefore always check printing
     * values in mm.
     */
    private fun validateInput(): Boolean {
        photo.title = binding.fifthInput.text.toString()
        if (photo.title.isEmpty()) {
            showErrorTip("请输入规格名称")
            return false
        }
        if (isUnitPx()) {
            photo.electronicWidth = getIntFromText(binding.etWidth)
            photo.electronicHeight = getIntFromText(binding.etHeight)
            photo.printingWidth = getIntFromText(binding.tvAutoWidth)
            photo.printingHeight = getIntFromText(binding.tvAutoHeight)
        } else {
            photo.printingWidth = getIntFromText(binding.etWidth)
            photo.printingHeight = getIntFromText(binding.etHeight)
            photo.electronicWidth = getIntFromText(binding.tvAutoWidth)
            photo.electronicHeight = getIntFromText(binding.tvAutoHeight)
        }
        if (photo.printingWidth <= 0 || photo.printingHeight <= 0 || photo.electronicWidth <= 0 || photo.electronicHeight <= 0) {
            showErrorTip("请填写正确规格大小")
            return false
        }
        // This runs before the single-side limits, so 100 by 100 mm reports this message, while
        // 120 by 90 passes all three size checks.
        if (photo.printingWidth > 98 && photo.printingHeight > 98) {
            showErrorTip("宽度值和高度值不能同时超过98mm")
            return false
        }
        if (photo.printingWidth > 140) {
            showErrorTip("宽度值不能超过140mm")
            return false
        }
        if (photo.printingHeight > 98) {
            showErrorTip("高度值不能超过98mm")
            return false
        }
        photo.minSize = getLongFromText(binding.etSizeMin)
        photo.maxSize = getLongFromText(binding.etSizeMax)
        if (photo.minSize < 6) {
            showErrorTip("最小文件值不能小于6KB")
            return false
        }
        // The cap is 1024 * 1536 = 1,572,864, matching the message.
        if (photo.maxSize > 1024 * 1536) {
            showErrorTip("最大文件值不能超过1,572,864KB")
            return false
        }
        if (photo.minSize > photo.maxSize) {
            showErrorTip("最小文件值不能超过最大文件值")
            return false
        }
        // Read with the same "300" argument the converters use, so the saved dpi matches the one
        // the converted sizes were computed with.
        photo.dpi = getLongFromText(binding.etDpi, "300")
        if (photo.dpi < 1) {
            showErrorTip("分辨率不能小于1")
            return false
        }
        if (photo.dpi > 1600) {
            showErrorTip("分辨率不能大于1600")
            return false
        }
        return true
    }

    override fun createContentView(): View {
        binding = FormBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun lazyLoad() {
        binding.etWidth.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Zero clears the converted field instead of showing a converted zero. The
                // conversion uses the dpi text as it is now; a dpi edit runs it again.
                val value = getIntFromText(binding.etWidth)
                if (value == 0) {
                    binding.tvAutoWidth.text = ""
                } else {
                    val dpi = getLongFromText(binding.etDpi, "300")
                    binding.tvAutoWidth.text =
                        if (isUnitPx()) pxToMm(value, dpi).toString() else mmToPx(value, dpi).toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Mirrors the width watcher for the height pair.
        binding.etHeight.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val value = getIntFromText(binding.etHeight)
                if (value == 0) {
                    binding.tvAutoHeight.text = ""
                } else {
                    val dpi = getLongFromText(binding.etDpi, "300")
                    binding.tvAutoHeight.text =
                        if (isUnitPx()) pxToMm(value, dpi).toString() else mmToPx(value, dpi).toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // A dpi edit converts the typed width and height again.
        binding.etDpi.doAfterTextChanged {
            // setText fires the width and height watchers, which read etDpi again and recompute
            // the converted fields.
            binding.etWidth.setText(binding.etWidth.text)
            binding.etHeight.setText(binding.etHeight.text)
        }
        binding.backButton.setOnClickListener(UnitToggleListener(binding.backButton))
        binding.saveButton.setOnClickListener(PhotoTipListener(binding.saveButton))
    }

    /**
     * 是否是像素单位
     */
    private fun isUnitPx(): Boolean {
        // The label text is the only unit state, and the toggle flips it between "PX" and "MM".
        return binding.valueText.text.toString() == "PX"
    }

    /**
     * Ignores clicks within 200 ms of the last one recorded for the target, unless the target is
     * Checkable. Only a passing validateInput opens PhotoTipActivity.
     */
    inner class PhotoTipListener(private val target: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentClickTime = System.currentTimeMillis()
            if ((currentClickTime - ViewClickUtils.getLastClickTime(target) > 200) || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentClickTime)
                if (validateInput()) {
                    PhotoTipActivity.start(mContext, photo)
                }
            }
        }
    }

    /**
     * Flips the unit labels, then moves the converted values into the inputs. The watcher calls
     * that follow convert them back under the new unit, so the form swaps which row is typed.
     */
    inner class UnitToggleListener(private val target: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentClickTime = System.currentTimeMillis()
            if ((currentClickTime - ViewClickUtils.getLastClickTime(target) > 200) || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentClickTime)
                if (isUnitPx()) {
                    binding.valueText.text = "MM"
                    binding.hintText.text = "PX"
                } else {
                    binding.valueText.text = "PX"
                    binding.hintText.text = "MM"
                }
                // Must run after the labels change, since the watchers choose the conversion
                // direction from isUnitPx().
                binding.etWidth.setText(binding.tvAutoWidth.text)
                binding.etHeight.setText(binding.tvAutoHeight.text)
            }
        }
    }
}
