/*
 * Shows an edited ID photo from the EditRecord passed in the intent, drawn through Glide with
 * WatermarkTransformation, and lets the user save it or open the VIP screen. init reads the record
 * and finishes at once if it is missing; otherwise it sets the title, back button and image, then
 * binds the save and VIP buttons. The visibility of tvHasWatermark acts as shared state. The save
 * thread reads it to choose between redrawing the bitmap and copying the file as is. onResume
 * hides it, along with the VIP button, once the user is a VIP.
 */
package photo.dkiqt.paiban.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.doris.media.picker.utils.MediaUtils
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.TopBarBinding2
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.loginAndVip.ui.VipActivity
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.ViewClickUtils
import photo.dkiqt.paiban.view.WatermarkTransformation
import photo.dkiqt.paiban.view.dialog.LoadingDialog
import kotlin.concurrent.thread

class PreviewIdPhotoActivity : BaseActivity() {

    companion object {
        /**
         * Puts the record under the "record" key, the same key init reads back, so EditRecord must
         * be storable as an intent extra.
         */
        fun start(context: Context, record: EditRecord) {
            context.startActivity<PreviewIdPhotoActivity>(
                "record" to record
            )
        }
    }

    private lateinit var mBinding: TopBarBinding2
    /**
     * Assigned only when the extra is present, which is why onResume checks isInitialized before
     * using it.
     */
    private lateinit var mEditRecord: EditRecord


    override fun createContentView(): View {
        mBinding = TopBarBinding2.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        val record = getIntentExtra("record") as EditRecord?
        if (record == null) {
            finish()
            return
        }
        mEditRecord = record
        mBinding.toolbar.setTitle(
            mEditRecord.idPhotoTitle.ifEmpty { "预览" }
        )
        val backButton = mBinding.toolbar.addLeftBackImageButton()
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // Per-view debounce: a click within 200 ms of the last recorded one is ignored, so
                // clicks at 1000 ms and 1150 ms finish only once. Checkable views skip the time
                // check.
                if (currentTimeMillis - ViewClickUtils.getLastClickTime(backButton) > 200 ||
                    backButton is Checkable
                ) {
                    ViewClickUtils.setLastClickTime(backButton, currentTimeMillis)
                    finish()
                }
            }
        })
        // The watermark is added only at display time; the file at savePath is loaded unchanged.
        Glide.with(mContext)
            .load(mEditRecord.savePath)
            .transform(WatermarkTransformation())
            .into(mBinding.imageView)
        bindClickListeners()
    }


    private fun bindClickListeners() {
        //保存
        val saveView = mBinding.containerLayout
        saveView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ViewClickUtils.getLastClickTime(saveView) > 200 ||
                    saveView is Checkable
                ) {
                    ViewClickUtils.setLastClickTime(saveView, currentTimeMillis)
                    val loading = LoadingDialog(mContext, "正在保存中···")
                    loading.show()
                    thread {
                        // The label's visibility decides the branch, and it is read from the
                        // worker thread rather than the UI thread.
                        if (mBinding.tvHasWatermark.isVisible) {
                            //图片带了水印
                            val rotatedBitmap = BitmapUtils.loadRotatedBitmap(mEditRecord.savePath)
                            val finalBitmap = BitmapUtils.drawOnBackground(rotatedBitmap)
                            // Saves the redrawn bitmap as JPEG through BitmapUtils, instead of the
                            // byte copy used by the other branch.
                            BitmapUtils.saveAsJpeg(finalBitmap)
                        } else {
                            //没水印，直接复制
                            val outFilePath = App.getInstance().imgPath + "/" + BitmapUtils.newJpgFileName()
                            // The copy goes to the app image folder under a fresh JPEG name, and
                            // scanFile then registers it with the media store so the gallery lists
                            // it.
                            FileUtils.copyFile(mEditRecord.savePath, outFilePath)
                            MediaUtils.scanFile(mContext, outFilePath)
                        }
                        // Both branches end here: the loading dialog closes, a toast confirms the
                        // save, and RESULT_OK tells the caller before the screen finishes.
                        runOnUiThread {
                            loading.dismiss()
                            Toast.makeText(
                                this@PreviewIdPhotoActivity,
                                "已成功保存到手机",
                                Toast.LENGTH_SHORT
                            ).show()
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                }
            }
        })

        //vip
        val vipView = mBinding.clBtnSaveVip
        vipView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ViewClickUtils.getLastClickTime(vipView) > 200 ||
                    vipView is Checkable
                ) {
                    ViewClickUtils.setLastClickTime(vipView, currentTimeMillis)
                    // After the VIP screen closes, onResume runs again and re-checks the VIP
                    // status.
                    VipActivity.start(mContext)
                }
            }
        })
    }


    override fun onResume() {
        super.onResume()
        if (::mEditRecord.isInitialized) {
            //初始化了的
            if (mBinding.tvHasWatermark.isVisible) {
                // Only the change from watermarked to VIP is handled, and nothing here shows the
                // label again. Hiding it also switches later saves to the plain copy branch, and
                // the reload without the transformation removes the on-screen watermark.
                if (UserManager.getInstance().isVip) {
                    //显示了水印，需要去掉
                    mBinding.tvHasWatermark.isVisible = false
                    mBinding.clBtnSaveVip.isVisible = false
                    Glide.with(mContext)
                        .load(mEditRecord.savePath)
                        .into(mBinding.imageView)
                }
            }
        }
    }

}
