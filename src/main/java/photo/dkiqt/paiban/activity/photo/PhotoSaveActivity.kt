/*
 * Builds and saves ID-photo files from a cutout image path, an IdPhoto spec and a Background, all
 * passed in the Intent made by createIntent. init checks those extras and sets up the preview, the
 * option checkboxes and the VIP area. checkLoginAndSetupVip decides whether the save button is
 * shown, and that button runs onPurchaseClick. onPurchaseClick renders the chosen outputs on a
 * background thread, then on the UI thread either deducts one remaining use through
 * consumeVipTimes or goes straight to showSaveSuccessDialog, whose close button returns the cached
 * image path as the activity result. loadImageConfig may download a share image earlier, and the
 * success dialog later looks for it through mShareImgPath.
 */
package photo.dkiqt.paiban.activity.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.rxjava.rxlife.RxLife

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.size

import java.io.File

import kotlin.concurrent.thread

import kotlinx.coroutines.runBlocking

import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.base.BasePaySaveActivity
import photo.dkiqt.paiban.binding.SettingsBinding2
import photo.dkiqt.paiban.entity.Background
import photo.dkiqt.paiban.entity.IdPhoto
import photo.dkiqt.paiban.loginAndVip.model.ImageConfigModel
import photo.dkiqt.paiban.loginAndVip.model.UpdateVipTimesModel
import photo.dkiqt.paiban.loginAndVip.model.VipGoodsModel
import photo.dkiqt.paiban.view.dialog.EditSavePreviewDialog
import photo.dkiqt.paiban.view.dialog.LoadingDialog

import photo.idphoto.paiban.util.AnalyticsHelper
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.ShareUtils
import photo.idphoto.paiban.util.clickWithTrigger

import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class PhotoSaveActivity : BasePaySaveActivity() {
    companion object {
        /**
         * The keys written here must match the ones init reads back; "model" and "background" are
         * read with getParcelableExtra, and "has_clothing" is read by initViews.
         */
        fun createIntent(
            context: Context,
            path: String,
            model: IdPhoto,
            background: Background,
            hasClothing: Boolean
        ): Intent {
            val intent = Intent(context, PhotoSaveActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("model", model)
            intent.putExtra("background", background)
            intent.putExtra("has_clothing", hasClothing)
            return intent
        }

    }

    private lateinit var mBinding: SettingsBinding2
    private lateinit var mPath: String
    private lateinit var mIdPhoto: IdPhoto
    private lateinit var mBackground: Background
    /**
     * Set only in downloadShareImage once a config URL arrives, so showSaveSuccessDialog checks
     * isInitialized before it reads the field.
     */
    private lateinit var mShareImgPath: String

    override fun createContentView(): View {
        mBinding = SettingsBinding2.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    /**
     * firstCheckBox is left out of the check because it only adds extra background variants to the
     * other three outputs. The loading dialog opened here is dismissed later by
     * showSaveSuccessDialog.
     */
    override fun onPurchaseClick() {
        if (!mBinding.fourthCheckBox.isChecked &&
            !mBinding.thirdCheckBox.isChecked &&
            !mBinding.secondCheckBox.isChecked
        ) {
            showErrorTip("至少选中一项")
            return
        }
        val loadingDialog = LoadingDialog(mContext, "正在保存中...")
        loadingDialog.show()
        thread {
            // This one decoded bitmap is the source for every output below.
            val bitmap = BitmapUtils.loadRotatedBitmap(mPath)
            val resultBitmap =
                BitmapUtils.createBackgroundWithImage(
                    bitmap,
                    mBackground.colors,
                    mIdPhoto.electronicWidth,
                    mIdPhoto.electronicHeight
                )
            // This electronic-size image is written whatever boxes are ticked, and its path
            // becomes the activity result.
            val savePath =
                BitmapUtils.saveAsJpegInDir(resultBitmap, App.getInstance().cachePhotoPath)
            // The full background list minus the chosen one, so the "other backgrounds" loops do
            // not repeat the current colour; remove matches by equals, so this depends on
            // Background's equality.
            val backgrounds = Background.loadBase()
            backgrounds.remove(mBackground)
            // 标准照
            if (mBinding.fourthCheckBox.isChecked) {
                // The current background comes first, then one entry per other background; all of
                // them go to compressImages, which copies them into imgPath.
                val pathList = ArrayList<String>()
                pathList.add(
                    BitmapUtils.saveJpegWithDpiInDir(
                        resultBitmap,
                        mIdPhoto.dpi,
                        App.getInstance().cacheTempPath
                    )
                )
                // 同时保存不同底色
                if (mBinding.firstCheckBox.isChecked) {
                    for (bg in backgrounds) {
                        val result = BitmapUtils.createBackgroundWithImage(
                            bitmap,
                            bg.colors,
                            mIdPhoto.electronicWidth,
                            mIdPhoto.electronicHeight
                        )
                        pathList.add(BitmapUtils.saveJpegWithDpiInDir(result, mIdPhoto.dpi, App.getInstance().cacheTempPath))
                    }
                }
                compressImages(pathList)
            }
            // 打印照
            if (mBinding.thirdCheckBox.isChecked) {
                // The print layout is made for the current colour first, then once per other
                // background when firstCheckBox is ticked.
                BitmapUtils.layoutPhotos(bitmap, mIdPhoto, mBackground.colors)
                // 同时保存不同底色
                if (mBinding.firstCheckBox.isChecked) {
                    for (bg in backgrounds) {
                        BitmapUtils.layoutPhotos(bitmap, mIdPhoto, bg.colors)
                    }
                }
            }
            // 高清照
            if (mBinding.secondCheckBox.isChecked) {
                // The HD output uses the source bitmap's own width and height rather than the
                // electronic size, so it keeps the cutout's full resolution.
                var hdBitmap =
                    BitmapUtils.createBackgroundWithImage(
                        bitmap,
                        mBackground.colors,
                        bitmap.width,
                        bitmap.height
                    )
                BitmapUtils.saveJpegWithDpi(hdBitmap, mIdPhoto.dpi)
                if (mBinding.firstCheckBox.isChecked) {
                    for (bg in backgrounds) {
                        hdBitmap =
                            BitmapUtils.createBackgroundWithImage(
                                bitmap,
                                bg.colors,
                                bitmap.width,
                                bitmap.height
                            )
                        BitmapUtils.saveJpegWithDpi(hdBitmap, mIdPhoto.dpi)
                    }
                }
            }

            // Any user with a positive vipTimes count has one use deducted here, whether or not
            // isVip is set. With a count of zero the dialog opens without a count.
            runOnUiThread {
                if (UserManager.getInstance().vipTimes > 0) {
                    // 调用接口，消耗次数
                    consumeVipTimes(loadingDialog, savePath)
                } else {
                    showSaveSuccessDialog(loadingDialog, savePath)
                }
            }
        }
    }

    /**
     * The new count is worked out locally and clamped at zero, so 3 becomes 2 and 0 stays 0. The
     * request sends only the userId, and the local user record is updated only when the response's
     * obj is true. The success and error callbacks both open the dialog with finalTimes, so the
     * count shown is the local figure. RxLife.toMain delivers the callbacks on the main thread and
     * ties them to this activity's lifecycle.
     */
    private fun consumeVipTimes(loadingDialog: Dialog, savePath: String) {
        var times = UserManager.getInstance().vipTimes - 1
        if (times < 0) {
            times = 0
        }
        val finalTimes = times
        RxHttp.postForm("/api/vip/updateVipTimes").add("key", "YOUR_APP_KEY")
            .add("userId", UserManager.getInstance().userId)
            .asClass(UpdateVipTimesModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                if (it.obj) {
                    val user = UserManager.getInstance().user
                    user.vipTimes = finalTimes.toString()
                    UserManager.getInstance().saveUser(user, false)
                }
                showSaveSuccessDialog(loadingDialog, savePath, finalTimes)
            }, {
                showSaveSuccessDialog(loadingDialog, savePath, finalTimes)
            })
    }

    /**
     * Runs on the worker thread started by onPurchaseClick. The default size is written into
     * mIdPhoto itself, so later saves in this activity keep it. Example: with maxSize 20, the
     * limit is 20480 bytes. A 30000-byte file is compressed toward 20480 bytes, while a 15000-byte
     * file is copied unchanged. The compressed file is a new file, so the DPI is written onto it
     * again. Each copy gets a fresh name from newJpgFileName and is media-scanned.
     */
    private fun compressImages(paths: ArrayList<String>) {
        // 未设置大小时使用默认值
        if (mIdPhoto.maxSize == 0L) {
            mIdPhoto.maxSize = 1572864L
        }
        // This blocks the caller, a worker thread, so the copies are done before the save dialog
        // reports them and do not stop when the activity is closed.
        runBlocking {
            for (imgPath in paths) {
                var path = imgPath
                val bytes = FileUtils.getFileSize(imgPath)
                // maxSize is in KB, the file size in bytes. Files at or under the limit are copied
                // unchanged.
                if (bytes > mIdPhoto.maxSize * 1024) {
                    val compressedImageFile = Compressor.compress(mContext, File(imgPath)) {
                        size(mIdPhoto.maxSize * 1024)
                    }
                    path = compressedImageFile.absolutePath
                    AppDataHelper.setJpegDpi(compressedImageFile, mIdPhoto.dpi)
                }

                val targetPath =
                    App.getInstance().imgPath + "/" + BitmapUtils.newJpgFileName()
                FileUtils.copyFile(path, targetPath)
                MediaUtils.scanFile(mContext, targetPath)
            }
        }
    }

    private fun initViews() {
        // With title "T", 295x413 px and 25x35 mm, this gives "T/295x413px/25x35mm".
        val standardText = mIdPhoto.title.toString() + '/' +
                mIdPhoto.electronicWidth + 'x' + mIdPhoto.electronicHeight + "px/" +
                mIdPhoto.printingWidth + 'x' + mIdPhoto.printingHeight + "mm"
        mBinding.fourthText.text = standardText
        mBinding.secondText.text = if (intent.getBooleanExtra("has_clothing", false)) "有" else "无"
        mBinding.firstText.text = mBackground.colorName
        mBinding.fourthCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            AnalyticsHelper.onEvent("save_photo_standard")
        }
        mBinding.thirdCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            AnalyticsHelper.onEvent("save_photo_print")
        }
        mBinding.secondCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            AnalyticsHelper.onEvent("save_photo_hd")
        }
        // Only this listener changes the layout; the other three just log an event. INVISIBLE
        // keeps clColor's space in the layout when it is hidden.
        mBinding.firstCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            AnalyticsHelper.onEvent("save_photo_color")
            mBinding.clColor.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Glide decodes the file straight to a Bitmap. The same bitmap fills the plain imageView and
     * photoView, which also gets the spec and colours. A single colour gives a solid backdrop and
     * several give a top-to-bottom gradient, so colors must hold at least one entry.
     */
    private fun loadPreviewImage() {
        Glide.with(mContext)
            .asBitmap()
            .load(mPath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    mBinding.imageView.setImageBitmap(resource)
                    mBinding.photoView.setBitmapAndColor(resource, mIdPhoto, mBackground.colors)
                    if (mBackground.colors.size > 1) {
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            mBackground.colors
                        )
                        mBinding.view.background = gradientDrawable
                    } else {
                        mBinding.view.setBackgroundColor(mBackground.colors[0])
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
    }

    /**
     * A missing or empty path, a path whose file no longer exists, or either parcelable missing
     * ends the activity before any lateinit field is set. Nothing later in init runs with those
     * fields unset.
     */
    override fun init() {
        super.init()
        val path = intent.getStringExtra("path")
        val model = getParcelableExtra<IdPhoto>("model")
        val background = getParcelableExtra<Background>("background")
        if (path.isNullOrEmpty() ||
            !File(path).exists() ||
            model == null ||
            background == null
        ) {
            finish()
            return
        }
        this.mPath = path
        this.mIdPhoto = model
        this.mBackground = background

        mBinding.topBar.setTitle("保存电子照")
        mBinding.topBar.addLeftBackImageButton().clickWithTrigger {
            doOnBackPressed()
        }

        // 预览图
        mBinding.photoView.hideLine(true)
        // post queues the load on the view's message queue, so it runs after the rest of init has
        // finished.
        mBinding.photoView.post {
            loadPreviewImage()
        }

        initViews()

        // Both entries open the same preview dialog; only linearLayout passes mIdPhoto.
        mBinding.thirdLayout.clickWithTrigger {
            EditSavePreviewDialog(mContext, mPath, mBackground.colors).show()
        }
        mBinding.linearLayout.clickWithTrigger {
            EditSavePreviewDialog(mContext, mPath, mBackground.colors, mIdPhoto).show()
        }

        // 会员界面
        bindVipViews(mBinding.saveVipInfo, mBinding.saveVipPay)

        // A false result means neither VIP nor remaining uses, and the base VIP setup then starts
        // with 0.
        if (!checkLoginAndSetupVip(false)) {
            initVip(0)
        }
    }

    /**
     * isVip takes precedence and hides the count; otherwise a positive vipTimes count is shown,
     * for example "剩余3次". Both of these cases show the save layout, and when resultForDownload is
     * true the save starts at once. A false result leaves the layout as it was.
     */
    override fun checkLoginAndSetupVip(resultForDownload: Boolean): Boolean {
        if (UserManager.getInstance().isVip) {
            mBinding.tvNum.visibility = View.GONE
            setupVipLayout()
            if (resultForDownload) {
                onPurchaseClick()
            }
            return true
        } else if (UserManager.getInstance().vipTimes > 0) {
            mBinding.tvNum.text = "剩余${UserManager.getInstance().vipTimes}次"
            mBinding.tvNum.visibility = View.VISIBLE
            setupVipLayout()
            if (resultForDownload) {
                onPurchaseClick()
            }
            return true
        }
        return false
    }

    /**
     * Each call attaches the save click handler again and starts another image-config request.
     */
    override fun setupVipLayout() {
        super.setupVipLayout()
        mBinding.clSave.visibility = View.VISIBLE
        mBinding.firstLayout.clickWithTrigger {
            AnalyticsHelper.onEvent("save_photo_save")
            onPurchaseClick()
        }
        loadImageConfig()
    }

    override fun onVipCheck(vip: VipGoodsModel, size: Int) {
        // For size 3, num1 is 15, and the two event codes passed are "A00015" and "A00016".
        val num1 = 9 + size * 2
        AnalyticsHelper.onEventByMode("A%05d".format(num1), "A%05d".format(num1 + 1))
        super.onVipCheck(vip, size)
    }

    /**
     * The labels are in month, year, permanent order, each with an empty second text.
     */
    override fun onVipDataLoaded() {
        val vipTexts = arrayOf(
            Pair("月度会员", ""),
            Pair("年度会员", ""),
            Pair("永久会员", "")
        )
        mBinding.saveVipInfo.setVipData(getVipGoodsList(), vipTexts, 2)
    }

    private fun loadImageConfig() {
        // 加载作品展示配置
        RxHttp.postForm("/api/vip/queryImageConfig")
            .add("channel", getString(R.string.channel))
            .add("key", "YOUR_APP_KEY")
            .asClass(ImageConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe {
                if (it.code == 200) {
                    downloadShareImage(it.obj.url)
                }
            }
    }

    /**
     * The URL is cut to end right after its last ".png", so ".../a/b.png?x=1" becomes
     * ".../a/b.png" with file name "b.png". mShareImgPath is set before the existence check, so a
     * file saved earlier is still used by the success dialog. The download itself uses the
     * untrimmed url.
     */
    private fun downloadShareImage(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val imgUrl = url.substring(0, url.lastIndexOf(".png") + 4)
        val fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1)
        mShareImgPath = App.getInstance().imgPath + "/" + fileName
        if (File(mShareImgPath).exists()) {
            return
        }
        RxHttp.get(url).asDownload(mShareImgPath).subscribe {
            MediaUtils.scanFile(mContext, mShareImgPath)
        }
    }

    /**
     * times defaults to -1, which means no count is shown, and consumeVipTimes always passes 0 or
     * more. The dialog cannot be closed by back or by tapping outside it, so the cancel view is
     * the only way out; it returns savePath.
     */
    private fun showSaveSuccessDialog(loadingDialog: Dialog, savePath: String, times: Int = -1) {
        loadingDialog.dismiss()
        val dialog = Dialog(mContext, R.style.DimDialog)
        // The plain layout is used when no share image was downloaded. The other layout adds the
        // image and a share button.
        if (!::mShareImgPath.isInitialized || !File(mShareImgPath).exists()) {
            dialog.setContentView(R.layout.layout_save_success_dialog2)
        } else {
            dialog.setContentView(R.layout.layout_save_success_dialog)
            val requestManager = Glide.with(mContext)
            requestManager.load(mShareImgPath).into(dialog.findViewById<ImageView>(R.id.img_view))
            val shareView = dialog.findViewById<QMUIAlphaImageButton>(R.id.share_view)
            shareView.clickWithTrigger {
                AnalyticsHelper.onEventByMode("A00049", "A00050")
                ShareUtils.shareImage(mContext, mShareImgPath)
            }
        }

        dialog.findViewById<TextView>(R.id.tv_save_success).text =
            if (times < 0) "证件照保存成功" else "证件照保存成功，剩余${times}次"
        val cancelView = dialog.findViewById<QMUIAlphaTextView>(R.id.qmui_alpha_tv_cancel)
        cancelView.clickWithTrigger {
            dialog.dismiss()
            AnalyticsHelper.onEventByMode("A00051", "A00052")
            returnPathResult(savePath)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The caller receives the saved cache path under "path" with RESULT_OK.
     */
    private fun returnPathResult(path: String) {
        val intent = Intent()
        intent.putExtra("path", path)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * This message is supplied to the base class for its exit confirmation.
     */
    override fun getExitDialogMessage(): String {
        return "您确定放弃制作证件照吗？"
    }

    /**
     * This is paired with onPageEnd in onPause, using the same page name, so each visit is timed.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.onPageStart("保存电子照页")
    }

    override fun onPause() {
        super.onPause()
        AnalyticsHelper.onPageEnd("保存电子照页")
    }
}
