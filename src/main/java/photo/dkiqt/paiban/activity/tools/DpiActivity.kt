/*
 * Lets the user pick one image, enter a DPI value, and then either preview or save a re-encoded
 * JPEG. init attaches separate throttled listener classes to the top bar, the picker views and the
 * save and VIP buttons, and those listeners call back into save or finish. onMediaPicked stores
 * selectedImage and swaps the upload placeholder for the image, so the placeholder's visibility is
 * the flag the listeners check before acting. save does the encoding on a background thread and
 * returns to the UI thread to dismiss the dialog. onResume drops the watermark once the user is
 * VIP.
 */
package photo.dkiqt.paiban.activity.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.MediaUtils
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.activity.PreviewComparisonActivity
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.ConstraintFormBinding
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.FileUtils
import photo.dkiqt.paiban.view.WatermarkTransformation
import photo.dkiqt.paiban.view.dialog.LoadingDialog
import kotlin.concurrent.thread

class DpiActivity : BaseActivity() {
    /**
     * It is internal so the listener classes can read view state. init and every listener assume
     * createContentView has already assigned it.
     */
    internal lateinit var binding: ConstraintFormBinding

    /**
     * Only onMediaPicked sets this. Reading it before a successful pick throws, which is why the
     * listeners check ivUploadImg first and onResume checks isInitialized.
     */
    private lateinit var selectedImage: MediaModel

    /**
     * It is registered in init, and its RESULT_OK callback finishes this screen, so a positive
     * result from the comparison screen closes this tool as well.
     */
    private lateinit var previewLauncher: ActivityResultLauncher<Intent>

    // The base activity's context, for the click listeners of this screen
    internal val listenerContext: Context
        get() = mContext

    companion object {
        /**
         * With a null context nothing is started.
         */
        fun start(context: Context?) {
            (context ?: return).startActivity<DpiActivity>()
        }
    }

    internal fun save(preview: Boolean = false) {
        val dpi = AppDataHelper.getLongFromText(binding.etDpi)
        // The bounds are inclusive: 1 and 1600 pass, while 0, negatives and 1601 show the error
        // tip and nothing is written.
        if (dpi <= 0 || dpi > 1600) {
            showErrorTip("请确保DIP在数值在1-1600之间")
            return
        }

        val loadingDialog = LoadingDialog(mContext, "正在修改DPI中···")
        loadingDialog.show()

        lifecycleScope.launch {
            // Decoding and encoding run on a plain thread, so every view or dialog change goes
            // back through runOnUiThread.
            thread {
                val imgPath = selectedImage.path
                val bitmap = BitmapUtils.loadRotatedBitmap(imgPath)
                val cacheTempPath = App.getInstance().cacheTempPath
                // Every DPI change first writes to a temp file under cacheTempPath. Preview
                // compares it against the original path, and saving starts from it.
                val dpiTempFile = BitmapUtils.saveJpegWithDpiInDir(bitmap, dpi, cacheTempPath)
                if (preview) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        previewLauncher.launch(
                            PreviewComparisonActivity.createIntent(
                                mContext,
                                selectedImage.path,
                                dpiTempFile,
                            )
                        )
                    }
                } else {
                    // While tvHasWatermark is shown, the saved copy is redrawn through
                    // drawOnBackground. Otherwise the temp file is copied unchanged into imgPath.
                    val zhuShuiYin = binding.tvHasWatermark.visibility == View.VISIBLE
                    if (zhuShuiYin) {
                        // The temp file is decoded again so the drawn copy starts from the
                        // DPI-encoded output, and saveJpegWithDpi applies dpi a second time.
                        val drawOnBackground = BitmapUtils.drawOnBackground(BitmapUtils.loadRotatedBitmap(dpiTempFile))
                        BitmapUtils.saveJpegWithDpi(drawOnBackground, dpi)
                    } else {
                        // Each save gets a new file name under imgPath, and the copy completes
                        // before scanFile is called on that same path.
                        val path = App.getInstance().imgPath + "/" + BitmapUtils.newJpgFileName()
                        FileUtils.copyFile(dpiTempFile, path)
                        MediaUtils.scanFile(mContext, path)
                    }
                    runOnUiThread {
                        loadingDialog.dismiss()
                        toast("已成功保存到手机")
                        // RESULT_OK tells the caller that a file was written.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    private fun imagePickerCommon() {
        // registerForActivityResult has to run before the activity reaches STARTED, which is why
        // this happens during init and not inside a click handler.
        val mediaPickerLauncher =
            registerForActivityResult(MediaPickerContract(), ::onMediaPicked)
        // Both picker views share one launcher, so either route ends in onMediaPicked.
        binding.ivUploadImg.setOnClickListener(PickImageClickListener(binding.ivUploadImg, 200L, mediaPickerLauncher))
        binding.qtvChangeImg.paint.isUnderlineText = true
        binding.qtvChangeImg.setOnClickListener(ChangeImageClickListener(binding.qtvChangeImg, 200L, mediaPickerLauncher))
    }

    private fun onMediaPicked(mediaPickerResult: MediaPickerResult) {
        // A cancelled pick leaves selectedImage and the views unchanged. Only the first picked
        // item is kept.
        if (mediaPickerResult.isPicker) {
            selectedImage = mediaPickerResult.first
            showSelectedImage()
        }
    }

    private fun showSelectedImage() {
        // Hiding ivUploadImg is what unlocks the preview, save and VIP listeners.
        binding.ivUploadImg.visibility = View.GONE
        binding.qtvChangeImg.visibility = View.VISIBLE
        binding.ivImage.visibility = View.VISIBLE
        Glide.with(mContext)
            .load(selectedImage.path)
            .transform(WatermarkTransformation())
            .into(binding.ivImage);
    }

    override fun createContentView(): View {
        binding = ConstraintFormBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        binding.topBar.setTitle("修改DPI")
        val backButton = binding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton, 200L, this))
        previewLauncher = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
        val previewButton = binding.topBar.addRightTextButton("预览", R.drawable.preview)
        previewButton.setOnClickListener(PreviewClickListener(previewButton, 200L, this))
        imagePickerCommon()
        // constraintLayout1 saves directly, while clBtnSaveVip only opens VipActivity; onResume
        // hides it for VIP users.
        binding.constraintLayout1.setOnClickListener(SaveClickListener(binding.constraintLayout1, 200L, this))
        binding.clBtnSaveVip.setOnClickListener(VipClickListener(binding.clBtnSaveVip, 200L, this))
    }

    override fun onResume() {
        super.onResume()
        // Coming back from VipActivity as a VIP hides the watermark label and the VIP button. This
        // switches save to the plain copy branch.
        if (::selectedImage.isInitialized && binding.tvHasWatermark.visibility == View.VISIBLE && UserManager.getInstance().isVip()){ //原本是有水印的图 改为没有
            binding.tvHasWatermark.visibility = View.GONE
            binding.clBtnSaveVip.visibility = View.GONE
            Glide.with(mContext)
                .load(selectedImage.path)
                .into(binding.ivImage);
        }
    }
}
