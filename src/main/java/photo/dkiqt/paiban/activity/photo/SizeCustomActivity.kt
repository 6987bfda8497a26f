/*
 * Lets the user edit a custom photo size for an IdPhoto received as the "model" extra, then pass
 * it on to PhotoTipActivity. init loads the model, showModel fills the fields, and then
 * bindListeners attaches watchers. Each typed width or height field has a companion auto field
 * that the watchers keep converted to the other unit, between px and mm, using the current DPI.
 * The unit in use lives only in thirdText's label, which isUnitPx reads and the unit button flips.
 * The preview button runs validateInput, which writes the fields into idPhoto before the next
 * screen is launched.
 */
package photo.dkiqt.paiban.activity.photo

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.core.widget.doAfterTextChanged
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.EditFieldsBinding
import photo.dkiqt.paiban.entity.IdPhoto
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.ViewClickUtils

@SuppressLint("SetTextI18n")
class SizeCustomActivity : BaseActivity() {

    /**
     * Filled from the "model" extra in init, read by showModel, and written by validateInput
     * before it is handed to PhotoTipActivity.
     */
    private lateinit var idPhoto: IdPhoto
    private lateinit var binding: EditFieldsBinding

    companion object {
        /**
         * Stores the model under the key "model", the same key init reads back with
         * getParcelableExtra.
         */
        fun start(context: Context, model: IdPhoto) {
            context.startActivity<SizeCustomActivity>(
                    "model" to model
            )
        }
    }

    /**
     * 验证数据
     */
    private fun validateInput(): Boolean {
        // Fields are written into idPhoto as each check is reached, so a failed check leaves the
        // earlier values already changed on the shared object.
        idPhoto.title = binding.fifthEdit.text.toString()
        if (idPhoto.title.isEmpty()) {
            showErrorTip("请输入规格名称")
            return false
        }
        // The typed fields hold whichever unit the label shows and the auto fields hold the other,
        // so this branch decides which pair becomes the electronic size and which becomes the
        // printing size.
        if (isUnitPx()) {
            idPhoto.electronicWidth = AppDataHelper.getIntFromText(binding.etWidth)
            idPhoto.electronicHeight = AppDataHelper.getIntFromText(binding.etHeight)
            idPhoto.printingWidth = AppDataHelper.getIntFromText(binding.tvAutoWidth)
            idPhoto.printingHeight = AppDataHelper.getIntFromText(binding.tvAutoHeight)
        } else {
            idPhoto.printingWidth = AppDataHelper.getIntFromText(binding.etWidth)
            idPhoto.printingHeight = AppDataHelper.getIntFromText(binding.etHeight)
            idPhoto.electronicWidth = AppDataHelper.getIntFromText(binding.tvAutoWidth)
            idPhoto.electronicHeight = AppDataHelper.getIntFromText(binding.tvAutoHeight)
        }

        if (idPhoto.printingWidth <= 0 || idPhoto.printingHeight <= 0 || idPhoto.electronicWidth <= 0 || idPhoto.electronicHeight <= 0) {
            showErrorTip("请填写正确规格大小")
            return false
        }

        // Printing size is in mm: 120 by 90 passes, 100 by 100 fails here, and 150 by 50 fails the
        // width limit below.
        if (idPhoto.printingWidth > 98 && idPhoto.printingHeight > 98) {
            showErrorTip("宽度值和高度值不能同时超过98mm")
            return false
        }

        if (idPhoto.printingWidth > 140) {
            showErrorTip("宽度值不能超过140mm")
            return false
        }

        if (idPhoto.printingHeight > 98) {
            showErrorTip("高度值不能超过98mm")
            return false
        }


        // With min 10 and max 8, both limit checks pass but the ordering check rejects the pair.
        idPhoto.minSize = AppDataHelper.getLongFromText(binding.etSizeMin)
        idPhoto.maxSize = AppDataHelper.getLongFromText(binding.etSizeMax)
        if (idPhoto.minSize < 6) {
            showErrorTip("最小文件值不能小于6KB")
            return false
        }
        if (idPhoto.maxSize > 1572864) {
            showErrorTip("最大文件值不能超过1,572,864KB")
            return false
        }
        if (idPhoto.minSize > idPhoto.maxSize) {
            showErrorTip("最小文件值不能超过最大文件值")
            return false
        }
        // The DPI is read with "300" as the default text and must be between 1 and 1600 inclusive.
        idPhoto.dpi = AppDataHelper.getLongFromText(binding.etDpi, "300")
        if (idPhoto.dpi < 1) {
            showErrorTip("分辨率不能小于1")
            return false
        }
        if (idPhoto.dpi > 1600) {
            showErrorTip("分辨率不能大于1600")
            return false
        }
        return true
    }

    /**
     * 显示模型
     */
    private fun showModel() {
        // Electronic values go into the typed fields and printing values into the auto fields, the
        // same mapping validateInput uses when the label reads PX.
        binding.fifthEdit.setText(idPhoto.title)
        binding.etWidth.setText(idPhoto.electronicWidth.toString())
        binding.etHeight.setText(idPhoto.electronicHeight.toString())
        binding.tvAutoWidth.setText(idPhoto.printingWidth.toString())
        binding.tvAutoHeight.setText(idPhoto.printingHeight.toString())
        // A zero or negative file size leaves the field with whatever the layout shows.
        if (idPhoto.minSize > 0) {
            binding.etSizeMin.setText(idPhoto.minSize.toString())
        }
        if (idPhoto.maxSize > 0) {
            binding.etSizeMax.setText(idPhoto.maxSize.toString())
        }
        binding.etDpi.setText(idPhoto.dpi.toString())
    }

    private fun bindListeners() {
        binding.etWidth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // Every width change rewrites tvAutoWidth in the opposite unit from the one the label
            // shows.
            override fun afterTextChanged(editable: Editable?) {
                val width = AppDataHelper.getIntFromText(binding.etWidth)
                // A zero reading clears the companion field instead of converting it.
                if (width == 0) {
                    binding.tvAutoWidth.text = ""
                    return
                }
                // DPI edits trigger this too, through bindListeners, so the conversion uses the
                // current DPI.
                val dpi = AppDataHelper.getLongFromText(binding.etDpi, "300")
                if (isUnitPx()) {
                    binding.tvAutoWidth.text = AppDataHelper.pxToMm(width, dpi).toString()
                } else {
                    binding.tvAutoWidth.text = AppDataHelper.mmToPx(width, dpi).toString()
                }
            }
        })
        // Same logic as the width watcher, applied to the height pair.
        binding.etHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val height = AppDataHelper.getIntFromText(binding.etHeight)
                if (height == 0) {
                    binding.tvAutoHeight.text = ""
                    return
                }
                val dpi = AppDataHelper.getLongFromText(binding.etDpi, "300")
                if (isUnitPx()) {
                    binding.tvAutoHeight.text = AppDataHelper.pxToMm(height, dpi).toString()
                } else {
                    binding.tvAutoHeight.text = AppDataHelper.mmToPx(height, dpi).toString()
                }
            }
        })
        // A DPI edit converts the typed width and height again.
        binding.etDpi.doAfterTextChanged {
            // Setting the same text again fires the watchers without changing the typed values.
            binding.etWidth.setText(binding.etWidth.text)
            binding.etHeight.setText(binding.etHeight.text)
        }
        val unitButton: QMUIAlphaImageButton = binding.firstButton
        unitButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()
                val lastTime = ViewClickUtils.getLastClickTime(unitButton)
                // Clicks within 200 ms of the last recorded click on this button are ignored
                // unless it is Checkable, so a second tap 150 ms later does nothing.
                if (now - lastTime > 200 || unitButton is Checkable) {
                    ViewClickUtils.setLastClickTime(unitButton, now)
                    // The labels flip first so that isUnitPx already reports the new unit when the
                    // setText calls below fire the watchers.
                    if (isUnitPx()) {
                        binding.thirdText.text =  "MM"
                        binding.fourthText.text = "PX"
                    } else {
                        binding.thirdText.text =  "PX"
                        binding.fourthText.text =  "MM"
                    }
                    // Copying the converted values into the typed fields fires the watchers. They
                    // recompute the auto fields in the new direction from those values, rather
                    // than restoring the earlier typed numbers.
                    binding.etWidth.setText(binding.tvAutoWidth.text)
                    binding.etHeight.setText(binding.tvAutoHeight.text)
                }
            }
        })
        val previewButton: QMUIAlphaImageButton = binding.secondButton
        previewButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()
                val lastTime = ViewClickUtils.getLastClickTime(previewButton)
                if (now - lastTime > 200 || previewButton is Checkable) {
                    ViewClickUtils.setLastClickTime(previewButton, now)
                    // On success idPhoto already holds the checked values and is passed on, and
                    // this screen closes. On failure an error tip is shown and the screen stays
                    // open.
                    if (validateInput()) {
                        PhotoTipActivity.Launcher.start(mContext, idPhoto)
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Returns true only when the label text is exactly "PX".
     */
    private fun isUnitPx(): Boolean {
        return binding.thirdText.text.toString() == "PX"
    }

    override fun createContentView(): View {
        // binding is assigned here, and every other method reads it.
        binding = EditFieldsBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        // If the extra is missing, init returns before the title, back button, model display and
        // listeners are set up.
        idPhoto = getParcelableExtra("model") ?: return

        binding.topBar.setTitle("尺寸自定义");
        val backButton =  binding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()
                val lastTime = ViewClickUtils.getLastClickTime(backButton)
                if (now - lastTime > 200 || backButton is Checkable) {
                    ViewClickUtils.setLastClickTime(backButton, now)
                    finish()
                }
            }
        })

        // showModel runs before bindListeners so its setText calls don't fire the watchers and
        // overwrite the auto fields loaded from the model.
        showModel()
        bindListeners()
    }
}
