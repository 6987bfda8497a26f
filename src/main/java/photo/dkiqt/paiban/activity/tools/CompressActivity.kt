/*
 * Lets the user shrink one picked image by choosing a scale and a quality level, compresses it off
 * the main thread, and shows the result next to the original. The chosen settings live in
 * compressModel. Each tap on the size list, the quality list or the custom-size dialog changes
 * them and calls refreshPreview. refreshPreview either reuses a matching entry in compressRecords
 * or starts compressImage. A finished compression records its model, shows the new file with its
 * size, and sets compressImgPath, which the preview button passes to a comparison screen along
 * with the source path. The compressing flag and the progress bar link the preview button to a
 * compression that is still running.
 */
package photo.dkiqt.paiban.activity.tools

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.PreviewComparisonActivity
import photo.dkiqt.paiban.adapter.SizeChoiceAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.CheckFormBinding
import photo.dkiqt.paiban.binding.ImageRecyclerBinding
import photo.dkiqt.paiban.entity.CompressModel
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.ViewClickUtils
import kotlin.concurrent.thread

/**
 * The click listeners and text watchers are nested classes that receive this activity explicitly
 * and reach its private state through it.
 */
@SuppressLint("All")
class CompressActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Sends the picked image under the "model" extra, the same key init reads; init finishes
         * at once when that extra is absent.
         */
        fun start(context: Context, model: MediaModel) {
            context.startActivity<CompressActivity>("model" to model)
        }
    }

    private lateinit var binding: ImageRecyclerBinding

    private lateinit var mediaImage: MediaModel
    /**
     * Built on the first custom-size tap and reused afterwards, so its fields keep the last
     * entered values.
     */
    private lateinit var sizeDialog: Dialog
    private lateinit var sizeAdapter: SizeChoiceAdapter
    private lateinit var qualityAdapter: SizeChoiceAdapter
    /**
     * Path of the latest kept result, set only by a successful compression or a record hit; it
     * stays uninitialized until one of those happens, which the preview listener checks.
     */
    private lateinit var compressImgPath: String
    /**
     * True from the start of compressImage until its result is handled on the UI thread; while it
     * is set, further compressImage calls return at once.
     */
    private var compressing = false

    private lateinit var turnPreviewLauncher: ActivityResultLauncher<Intent>

    /**
     * The width, height and quality currently chosen; every control edits this one object in
     * place.
     */
    private val compressModel = CompressModel()
    /**
     * Results already produced, searched by refreshPreview so that going back to an earlier
     * setting shows its file without compressing again.
     */
    private val compressRecords = ArrayList<CompressModel>()

    override fun createContentView(): View {
        binding = ImageRecyclerBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        val model = getParcelableExtra<MediaModel>("model")
        if (model == null) {
            finish()
            return
        }
        mediaImage = model

        binding.topBar.setTitle("图片压缩")
        val backButton = binding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton, 200, this))

        // Both views show the source at first; imageView1 is later replaced by the compressed
        // file, and imageView2 shows the original only while button2 is held.
        Glide.with(mContext).load(mediaImage.path).into(binding.imageView1)
        Glide.with(mContext).load(mediaImage.path).into(binding.imageView2)
        binding.textView2.text = "${mediaImage.width}x${mediaImage.height} ${mediaImage.sizeTransform}"

        // The first compression starts from the full source dimensions and runs when the posted
        // block reaches the main queue, after the rest of init has set up both lists and the
        // listeners.
        binding.imageView1.post {
            compressModel.width = mediaImage.width
            compressModel.height = mediaImage.height
            compressImage()
        }
        binding.button2.setOnTouchListener { _, event ->
            //按住时显示原图，松开或取消时隐藏
            binding.imageView2.visibility = if (event.actionMasked == MotionEvent.ACTION_UP ||
                event.actionMasked == MotionEvent.ACTION_CANCEL
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return@setOnTouchListener false
        }

        initSizeList()
        initQualityList()

        // When the comparison screen reports RESULT_OK, this screen closes too; any other result
        // returns here with the settings kept.
        turnPreviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            //预览界面返回成功时，关闭当前界面
            if (it.resultCode == RESULT_OK) {
                finish()
            }
        }
        binding.button1.setOnClickListener(PreviewClickListener(binding.button1, 200, this))
    }

    /**
     * Debounce rule shared by the listeners below: a click passes only when more than interval ms
     * have passed since the last time stored for target, or when target is Checkable; a passing
     * click stores the new time.
     */
    class BackClickListener(private val target: View,
                            private val interval: Long,
                            private val activity: CompressActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            if (current - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
                //单位为ms，来判断两次点击的间隔
                ViewClickUtils.setLastClickTime(target, current)
                //进行点击事件后的逻辑操作

                activity.finish()
            }
        }
    }

    /**
     * While the progress bar is visible a compression is running, so the click only shows a
     * blocking loader and marks button1 selected. compressImage then replays the click once the
     * file is ready, or clears that state if compression fails.
     */
    class PreviewClickListener(private val target: View,
                               private val interval: Long,
                               private val activity: CompressActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            if (current - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
                //单位为ms，来判断两次点击的间隔
                ViewClickUtils.setLastClickTime(target, current)
                //进行点击事件后的逻辑操作

                val binding = activity.binding
                if (binding.progressBar.isVisible) {
                    activity.showUncancelableLoading("正在压缩")
                    binding.button1.isSelected = true
                    return
                }
                // No setting has compressed yet, so there is no file to compare.
                if (!activity::compressImgPath.isInitialized) {
                    activity.showWarningTip("此配置压缩失败，请切换配置")
                    return
                }

                // Clearing the loader and the selection here also covers the click that
                // compressImage replays after a compression finishes.
                activity.dismissLoadingDialog()
                binding.button1.isSelected = false
                activity.turnPreviewLauncher.launch(
                    PreviewComparisonActivity.createIntent(
                        activity.mContext, activity.mediaImage.path, activity.compressImgPath
                    )
                )
            }
        }
    }

    /**
     * The last entry is the custom-size item, and tapping it opens the dialog instead of selecting
     * it; the other entries scale both sides by their percentage.
     */
    private fun initSizeList() {
        sizeAdapter = SizeChoiceAdapter()
            .apply {
                setOnItemClickListener { _, _, pos ->
                    if (!ClickDebounce.isFastClick()) {
                        if (pos == sizeAdapter.itemCount - 1) {
                            showSizeDialog()
                            return@setOnItemClickListener
                        }

                        // The model changes and the preview refreshes only when
                        // setSelectedPosition returns true.
                        if (sizeAdapter.setSelectedPosition(pos)) {
                            // Example: "70%" gives 70f, so a 4000x3000 source becomes 2800x2100;
                            // "100%" restores the full size.
                            val selectedSize = sizeAdapter.selectedItem.second
                                .replace("%", "").toFloat()
                            compressModel.width = (mediaImage.width / 100f * selectedSize).toInt()
                            compressModel.height = (mediaImage.height / 100f * selectedSize).toInt()
                            refreshPreview()
                        }
                    }
                }
            }
        // Four columns; change animations are turned off so a selection change redraws items
        // without the change animation.
        binding.recyclerView2.layoutManager = GridLayoutManager(mContext, 4)
        (binding.recyclerView2.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView2.adapter = sizeAdapter
        sizeAdapter.setList(
            listOf(
                "原图" to "100%",
                "中" to "70%",
                "小" to "30%",
                "自定义" to "指定宽高"
            )
        )
    }

    /**
     * Each label maps to a quality in tens, which is stored in compressModel.quality.
     */
    private fun initQualityList() {
        qualityAdapter = SizeChoiceAdapter()
            .apply {
                setOnItemClickListener { _, _, pos ->
                    if (!ClickDebounce.isFastClick()) {
                        if (qualityAdapter.setSelectedPosition(pos)) {
                            // "8" becomes 80, and "9" becomes 90, the one value that compressImage
                            // exempts from its extra one-step reduction.
                            compressModel.quality = qualityAdapter.selectedItem.second.toInt() * 10
                            refreshPreview()
                        }
                    }
                }
            }
        binding.recyclerView1.layoutManager = GridLayoutManager(mContext, 4)
        (binding.recyclerView1.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView1.adapter = qualityAdapter
        qualityAdapter.setList(
            listOf(
                "最佳" to "9",
                "高" to "8",
                "中" to "6",
                "低" to "4"
            )
        )
    }

    /**
     * Reuses the dialog once it exists and shows it only if it is not already showing.
     */
    private fun showSizeDialog() {
        if (::sizeDialog.isInitialized) {
            if (!sizeDialog.isShowing) {
                sizeDialog.show()
            }
            return
        }
        val sizeBinding: CheckFormBinding = CheckFormBinding.inflate(LayoutInflater.from(mContext))
        // etSecond holds the width and etFirst the height, both prefilled from the source.
        sizeBinding.etSecond.setText(mediaImage.width.toString())
        sizeBinding.etFirst.setText(mediaImage.height.toString())
        sizeBinding.etSecond.addTextChangedListener(
            WidthTextWatcher(sizeBinding, this)
        )
        sizeBinding.etFirst.addTextChangedListener(
            HeightTextWatcher(sizeBinding, this)
        )
        // cbAccept keeps the source aspect ratio. Checking it fills the other field from whichever
        // field has focus and text, and while it stays checked the watchers keep the two fields in
        // step.
        sizeBinding.cbAccept.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //勾选时，根据当前焦点，自动填写宽高
                if (sizeBinding.etSecond.isFocused && sizeBinding.etSecond.length() > 0) {
                    updateHeight(sizeBinding)
                } else if (sizeBinding.etFirst.isFocused && sizeBinding.etFirst.length() > 0) {
                    updateWidth(sizeBinding)
                }
            }
        }
        // ivClearFirst closes the dialog without changes; ivClearSecond validates and applies the
        // entered size.
        with(sizeBinding.ivClearFirst) {
            setOnClickListener(DismissClickListener(this, 200, this@CompressActivity))
        }
        with(sizeBinding.ivClearSecond) {
            setOnClickListener(ConfirmClickListener(this, 200, sizeBinding, this@CompressActivity))
        }
        sizeDialog = Dialog(mContext, R.style.dialog).apply {
            setContentView(sizeBinding.root)
        }
        // Fixed 277x278 dp window, converted to pixels for this display.
        sizeDialog.window?.setLayout(
            QMUIDisplayHelper.dp2px(mContext, 277),
            QMUIDisplayHelper.dp2px(mContext, 278)
        )
        sizeDialog.show()
    }

    class WidthTextWatcher(private val binding: CheckFormBinding,
                           private val activity: CompressActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * An empty width field is ignored, so clearing it leaves the height as it was.
         */
        override fun afterTextChanged(s: Editable?) {
            if (binding.etSecond.length() == 0) {
                return
            }
            //宽度变化时，勾选情况下，自动填写高度框
            if (binding.cbAccept.isChecked) {
                activity.updateHeight(binding)
            }
        }
    }

    /**
     * Derives the height from the width using the source ratio: a width of 2000 on a 4000x3000
     * source gives 2000/4000*3000 = 1500, and a width read as 0 gives 0.
     */
    private fun updateHeight(binding: CheckFormBinding) {
        var height = 0
        val width = AppDataHelper.getIntFromText(binding.etSecond)
        if (width != 0) {
            height = (width.toFloat() / mediaImage.width * mediaImage.height).toInt()
        }
        // Writing only when the text differs and the height field has no focus stops the watchers
        // from feeding each other. The write triggers HeightTextWatcher, whose updateWidth finds
        // the width field focused and does not write back.
        if (binding.etFirst.text.toString() != height.toString()) {
            if (!binding.etFirst.isFocused) {
                //没有焦点时才设置
                binding.etFirst.setText(height.toString())
            }
        }
    }

    class HeightTextWatcher(private val binding: CheckFormBinding,
                            private val activity: CompressActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * An empty height field is ignored, mirroring the width watcher.
         */
        override fun afterTextChanged(s: Editable?) {
            if (binding.etFirst.length() == 0) {
                return
            }
            //高度变化时，勾选情况下，自动填写宽度框
            if (binding.cbAccept.isChecked) {
                activity.updateWidth(binding)
            }
        }
    }

    /**
     * Mirror of updateHeight: a height of 1500 on a 4000x3000 source gives 1500/3000*4000 = 2000.
     */
    private fun updateWidth(binding: CheckFormBinding) {
        var width = 0
        val height = AppDataHelper.getIntFromText(binding.etFirst)
        if (height != 0) {
            width = (height.toFloat() / mediaImage.height * mediaImage.width).toInt()
        }
        if (binding.etSecond.text.toString() != width.toString()) {
            if (!binding.etSecond.isFocused) {
                //没有焦点时才设置
                binding.etSecond.setText(width.toString())
            }
        }
    }

    class DismissClickListener(private val target: View,
                               private val interval: Long,
                               private val activity: CompressActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            if (current - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
                //单位为ms，来判断两次点击的间隔
                ViewClickUtils.setLastClickTime(target, current)
                //进行点击事件后的逻辑操作

                activity.sizeDialog.dismiss()
            }
        }
    }

    /**
     * Rejects a width or height of 0 or less with a toast and keeps the dialog open; otherwise it
     * closes the dialog, stores the entered size and selects the custom item.
     */
    class ConfirmClickListener(private val target: View,
                               private val interval: Long,
                               private val binding: CheckFormBinding,
                               private val activity: CompressActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = System.currentTimeMillis()
            if (current - ViewClickUtils.getLastClickTime(target) > interval || target is Checkable) {
                //单位为ms，来判断两次点击的间隔
                ViewClickUtils.setLastClickTime(target, current)
                //进行点击事件后的逻辑操作

                val toWidth = AppDataHelper.getIntFromText(binding.etSecond)
                if (toWidth <= 0) {
                    activity.toast("请确保宽度大于0")
                    return
                }
                val toHeight = AppDataHelper.getIntFromText(binding.etFirst)
                if (toHeight <= 0) {
                    activity.toast("请确保高度大于0")
                    return
                }

                activity.sizeDialog.dismiss()

                activity.compressModel.apply {
                    this.width = toWidth
                    this.height = toHeight
                }
                // The custom item is selected here directly because tapping it only opens the
                // dialog; refreshPreview runs whatever setSelectedPosition returns.
                activity.sizeAdapter.setSelectedPosition(activity.sizeAdapter.itemCount - 1)
                activity.refreshPreview()
            }
        }
    }

    /**
     * Looks up a record equal to the current compressModel. On a hit it shows that file and its
     * size at once; otherwise it starts a compression.
     */
    private fun refreshPreview() {
        println("mCompressModel: ${compressModel.width}, ${compressModel.height}, ${compressModel.quality}")
        val idx = compressRecords.indexOf(compressModel)
        if (idx < 0 || idx >= compressRecords.size) {
            //没有保存记录，则压缩
            compressImage()
            return
        }

        val model = compressRecords[idx]

        // The current image stays as the placeholder so the view does not go blank while the
        // recorded file loads.
        Glide.with(mContext).load(model.path)
            .placeholder(binding.imageView1.drawable)
            .into(binding.imageView1)
        binding.textView1.text = "${model.width}x${model.height} ${model.size}"
        compressImgPath = model.path
    }

    /**
     * The output keeps the source format, chosen from the end of the name ignoring case: png and
     * webp keep their format and anything else is written as JPEG. Each result goes to a new file
     * in the app's temporary cache folder.
     */
    private fun compressImage() {
        if (compressing) {
            return
        }
        compressing = true
        binding.progressBar.visibility = View.VISIBLE
        binding.textView1.text = ""
        val outPath: String
        val format: Bitmap.CompressFormat
        when {
            mediaImage.name.endsWith("png", true) -> {
                //png
                format = Bitmap.CompressFormat.PNG
                outPath = "${App.getInstance().getCacheTempPath()}/${FileUtils.newFileName()}.png"
            }
            mediaImage.name.endsWith("webp", true) -> {
                //webp
                format = Bitmap.CompressFormat.WEBP
                outPath = "${App.getInstance().getCacheTempPath()}/${FileUtils.newFileName()}.webp"
            }
            else -> {
                //jpeg
                format = Bitmap.CompressFormat.JPEG
                outPath = "${App.getInstance().getCacheTempPath()}/${FileUtils.newFileName()}.jpg"
            }
        }

        // The worker reads and records this model, built from the current settings and the output
        // path.
        val model = compressModel.copy(outPath)
        thread {
            BitmapUtils.compressImage(mediaImage.path, outPath, format, model.width, model.height, model.quality)
            var size = FileUtils.getFileSize(outPath)
            var quality = model.quality
            // Example: starting at 80 with a result larger than the source, quality steps down to
            // 75, 70 and so on until the file is no larger than the source or the quality reaches
            // 20.
            while (size > mediaImage.size && quality > 20) {
                quality -= 5
                BitmapUtils.compressImage(mediaImage.path, outPath, format, model.width, model.height, quality)
                size = FileUtils.getFileSize(outPath)
            }

            // Unless the chosen quality was 90, one more pass runs at one step lower: a loop that
            // ended at 70 writes a final file at 69, and when the loop ran no steps, 80 becomes
            // 79.
            model.quality.let {
                if (it != 90 && quality > 20) {
                    //初始质量不为90时，以低1的质量再压缩一次
                    quality -= 1
                    BitmapUtils.compressImage(mediaImage.path, outPath, format, model.width, model.height, quality)
                    size = FileUtils.getFileSize(outPath)
                }
            }

            // A finishing activity gets no UI update from the worker.
            if (isFinishing) {
                return@thread
            }

            runOnUiThread {
                // A result is kept only when it was written and is no larger than the source.
                // Failed settings are never recorded, so choosing them again recompresses.
                if (!outPath.isNullOrEmpty() && size in 1..mediaImage.size) {
                    // model.size holds the formatted size text shown next to the dimensions, here
                    // and in refreshPreview.
                    model.size = FileUtils.formatFileSize(outPath)
                    compressRecords.add(model)
                    compressImgPath = outPath
                    Glide.with(mContext)
                        .load(compressImgPath)
                        .placeholder(binding.imageView1.drawable)
                        .into(binding.imageView1)

                    binding.textView1.text = "${model.width}x${model.height} ${model.size}"
                    binding.progressBar.visibility = View.GONE
                    // A preview click made while compressing left button1 selected. Replaying the
                    // click now, past its debounce, opens the comparison with the finished file.
                    if (binding.button1.isSelected) {
                        ViewClickUtils.setLastClickTime(binding.button1, 0)
                        binding.button1.performClick()
                    }
                    compressing = false
                } else {
                    // On failure, a waiting preview click is cancelled and its loader closed,
                    // because there is no file to compare.
                    if (binding.button1.isSelected) {
                        dismissLoadingDialog()
                        binding.button1.isSelected = false
                    }
                    showWarningTip("此配置压缩失败，请切换配置")
                    binding.textView1.text = "压缩失败"
                    binding.progressBar.visibility = View.GONE
                    compressing = false
                }
            }
        }
    }
}
