/*
 * Previews an image file named in the intent with an on-screen watermark, and saves an unmarked
 * copy when the base pay-save flow calls onPurchaseClick. createIntent fills the "title" and
 * "path" extras that init reads. init runs super.init first, finishes when the path is null or
 * empty, then binds the VIP info and pay views to the base class. A false result from
 * checkLoginAndSetupVip(false) opens the login dialog.
 */
package photo.dkiqt.paiban.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import com.bumptech.glide.Glide
import com.doris.media.picker.utils.MediaUtils
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.base.BasePaySaveActivity
import photo.dkiqt.paiban.binding.MainLayoutBinding
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.ViewClickUtils
import photo.dkiqt.paiban.view.WatermarkTransformation
import photo.dkiqt.paiban.view.dialog.LoadingDialog
import kotlin.concurrent.thread

class PreviewSaveActivity : BasePaySaveActivity() {

    companion object {
        fun createIntent(context: Context, title: String, path: String): Intent {
            return Intent(context, PreviewSaveActivity::class.java).apply {
                putExtra("title", title)
                putExtra("path", path)
            }
        }
    }

    private lateinit var mBinding: MainLayoutBinding


    /**
     * Set only after the empty check in init, and used later by onPurchaseClick.
     */
    private lateinit var mPath: String

    override fun createContentView(): View {
        mBinding = MainLayoutBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        super.init()
        val path = intent.getStringExtra("path")
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        mPath = path
        mBinding.toolbar.setTitle(
            intent.getStringExtra("title")
        )
        val backButton = mBinding.toolbar.addLeftBackImageButton()
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks within 200 ms of the previous one on this view are ignored; Checkable
                // views bypass the check.
                if (currentTimeMillis - ViewClickUtils.getLastClickTime(backButton) > 200 ||
                    backButton is Checkable
                ) {
                    ViewClickUtils.setLastClickTime(backButton, currentTimeMillis)
                    finish()
                }
            }
        })
        Glide.with(mContext)
            .load(mPath)
            .transform(WatermarkTransformation())
            .into(mBinding.imageView)
        bindVipViews(
            mBinding.saveVipInfo, mBinding.saveVipPay
        )
        if (!checkLoginAndSetupVip(false)) {
            showLoginDialog()
        }

    }

    /**
     * Called by the base class. The copy and media scan run off the main thread, and the UI
     * updates go back through runOnUiThread. The copied file is the source itself, so the
     * watermark exists only in the preview.
     */
    override fun onPurchaseClick() {
        val loading = LoadingDialog(mContext, "正在保存···")
        loading.show()
        thread {
            //直接复制
            val outFilePath = App.getInstance().imgPath + "/" + BitmapUtils.newJpgFileName()
            FileUtils.copyFile(mPath, outFilePath)
            MediaUtils.scanFile(mContext, outFilePath)

            runOnUiThread {
                loading.dismiss()
                Toast.makeText(
                    this@PreviewSaveActivity,
                    "已成功保存到手机",
                    Toast.LENGTH_SHORT
                ).show()
                setResult(RESULT_OK)
                finish()
            }

        }
    }
}
