/*
 * Shows an original image next to a processed one and saves a result to the phone's gallery.
 * createIntent packs both paths and a format flag, init reads them back and starts the two Glide
 * loads, and the processed image is drawn with WatermarkTransformation. The visibility of
 * tvHasWatermark is the shared state: onResume hides it once the user is VIP, and the save handler
 * reads it to choose between re-encoding and a plain byte copy. Saving runs on a worker thread,
 * then dismisses the dialog and finishes with RESULT_OK on the UI thread.
 */
package photo.dkiqt.paiban.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlin.concurrent.thread
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.ProfileBinding
import photo.dkiqt.paiban.loginAndVip.ui.VipActivity
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.clickWithTrigger
import photo.dkiqt.paiban.util.gif.GifSaver
import photo.dkiqt.paiban.view.WatermarkTransformation
import photo.dkiqt.paiban.view.dialog.LoadingDialog

@SuppressLint("SetTextI18n")
class PreviewComparisonActivity : BaseActivity() {

    companion object {

        /**
         * path is the original image and newPath the processed one; init closes the screen if
         * either extra is missing or empty.
         */
        fun createIntent(
            context: Context,
            path: String,
            newPath: String,
            editFormat: Boolean = false
        ): Intent {
            val intent = Intent(context, PreviewComparisonActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("new_path", newPath)
            intent.putExtra("edit_format", editFormat)
            return intent
        }
    }

    /**
     * Only matters while the watermark label is shown: true re-encodes the original in newPath's
     * format, false flattens newPath itself to JPEG.
     */
    private var editFormat = false

    private var path = ""
    private var newPath = ""

    private lateinit var mBinding: ProfileBinding

    override fun createContentView(): View {
        mBinding = ProfileBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        // Falling back to the empty defaults lets a missing extra reach the isEmpty check below
        // instead of leaving a null.
        path = intent.getStringExtra("path") ?: path
        newPath = intent.getStringExtra("new_path") ?: newPath
        if (path.isEmpty() || newPath.isEmpty()) {
            finish()
            return
        }
        editFormat = intent.getBooleanExtra("edit_format", false)
        mBinding.topBar.setTitle("预览")
        mBinding.topBar.addLeftBackImageButton().clickWithTrigger(200) { finish() }
        loadImages()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        mBinding.headerLayout.clickWithTrigger(200) {
            val dialog = LoadingDialog(mContext, "正在保存中···")
            dialog.show()
            // Decoding and writing files happen off the main thread; the dialog stays up until the
            // runOnUiThread block below dismisses it.
            thread {
                // The label is hidden only by onResume for VIP users, so its visibility decides
                // between a re-encoded save and a byte-for-byte copy.
                if (mBinding.tvHasWatermark.isVisible) {
                    if (editFormat) {
                        saveToGallery()
                    } else {
                        BitmapUtils.saveAsJpeg(
                            BitmapUtils.drawOnBackground(
                                BitmapUtils.loadRotatedBitmap(
                                    newPath
                                )
                            )
                        )
                    }
                } else {
                    // 已无水印，直接复制新图文件（保留其格式）
                    val fileName = BitmapUtils.newJpgFileName().replace(".jpg", "." + newPath.substringAfterLast('.'))
                    // This local shadows the field path; the new image's bytes are copied
                    // unchanged to a fresh name with the new image's extension.
                    val path = App.getInstance().imgPath + "/" + fileName
                    // The extension comes from newPath, so a processed file "out.png" is copied
                    // under the generated name with ".jpg" swapped for ".png"; the scan then makes
                    // the copy visible to gallery apps.
                    FileUtils.copyFile(newPath, path)
                    MediaUtils.scanFile(mContext, path)
                }
                // Result and finish wait until the file is written, so the caller receives
                // RESULT_OK only after a save has run.
                runOnUiThread {
                    dialog.dismiss()
                    Toast.makeText(this@PreviewComparisonActivity, "已成功保存到手机", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        mBinding.clBtnSaveVip.clickWithTrigger(200) {
            VipActivity.start(mContext)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from VipActivity; because it hides the label,
        // the reload happens at most once. The newPath check skips the case where init finished
        // early.
        if (newPath.isNotEmpty() && mBinding.tvHasWatermark.isVisible && UserManager.getInstance().isVip()) {
            mBinding.tvHasWatermark.isVisible = false
            mBinding.clBtnSaveVip.isVisible = false
            // Reloads the processed image without WatermarkTransformation; nameText keeps the size
            // text from the first load.
            Glide.with(mContext).asBitmap().load(newPath).override(QMUIDisplayHelper.getScreenWidth(mContext)).into(mBinding.iconView)
        }
    }

    private fun loadImages() {
        // Width is capped at the screen width, so the reported pixel size is that of the scaled
        // bitmap, while the file size is read from disk.
        Glide.with(mContext).asBitmap().load(path).override(QMUIDisplayHelper.getScreenWidth(mContext)).apply {
            into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mBinding.avatarView.setImageBitmap(resource)
                    mBinding.infoText.text =
                        "${resource.width}x${resource.height}px   ${FileUtils.formatFileSize(path)}"
                }

                // Left empty, so a cleared request does not reset the view.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }

        Glide.with(mContext).asBitmap().load(newPath).transform(WatermarkTransformation()).override(QMUIDisplayHelper.getScreenWidth(mContext)).apply {
            into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mBinding.iconView.setImageBitmap(resource)
                    mBinding.nameText.text =
                        "${resource.width}x${resource.height}px   ${FileUtils.formatFileSize(newPath)}"
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    // 按新图后缀的格式重新保存原图
    private fun saveToGallery() {
        // 读取原图
        val bitmap = BitmapUtils.loadRotatedBitmap(path)
        // 有这些就直接输出这些格式，没有默认就是jpg格式
        if (newPath.endsWith("gif", true)) {
            // gif需要特殊保存
            GifSaver.saveGif(BitmapUtils.drawOnBackground(bitmap), App.getInstance().imgPath)
        } else if (newPath.endsWith("bmp", true)) {
            // ignoreCase matching means "a.BMP" takes this branch; the checks run in order and the
            // first matching suffix wins.
            BitmapUtils.saveAsBmp(BitmapUtils.drawOnBackground(bitmap))
        } else if (newPath.endsWith("webp", true)) {
            BitmapUtils.saveAsWebp(BitmapUtils.drawOnBackground(bitmap))
        } else if (newPath.endsWith("png", true)) {
            BitmapUtils.saveAsPng(BitmapUtils.drawOnBackground(bitmap))
        } else if (newPath.endsWith("jpeg", true)) {
            // Only a ".jpeg" suffix gets an explicitly named JPEG file; ".jpg" and any unknown
            // suffix fall to the default saveAsJpeg below.
            BitmapUtils.saveAsJpegNamed(BitmapUtils.drawOnBackground(bitmap), App.getInstance().imgPath, BitmapUtils.newJpegFileName())
        } else {
            BitmapUtils.saveAsJpeg(BitmapUtils.drawOnBackground(bitmap))
        }
    }

}
