/*
 * Runs one image tool, chosen by the ToolsModel passed under the "tools" extra, on a picture the
 * user picks. init sets up the title bar, banner, tip and a media picker, then wires the action
 * button, which stays disabled until onMediaPicked stores the first picked image. processWithTool
 * then matches the tool title to one BaiduImageApi request that reports to baiduApiCallback, or
 * opens StyleTransActivity or InpaintingActivity through turnNextLauncher. The base class supplies
 * the shared image, toolsModel and callback state, and initCallbacks runs before the button can be
 * tapped.
 */
package photo.dkiqt.paiban.activity.tools

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.ad.AdConfig
import photo.dkiqt.paiban.base.BaseImageProcessActivity
import photo.dkiqt.paiban.baiduapi.BaiduImageApi
import photo.dkiqt.paiban.binding.SeekBarPanelBinding
import photo.dkiqt.paiban.entity.ToolsModel
import photo.dkiqt.paiban.loginAndVip.ui.LoginIndexActivity
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.clickWithTrigger
import kotlin.math.max
import kotlin.math.min

/**
 * 图像处理
 */
class ImageProcessActivity : BaseImageProcessActivity() {
    private lateinit var mBinding: SeekBarPanelBinding

    override fun createContentView(): View {
        mBinding = SeekBarPanelBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    /**
     * Every successful pick replaces image and its preview. Only the first pick, while the upload
     * placeholder is still showing, enables the action button, shows the tip and hides the
     * placeholder. For the denoise title it also reveals the seek bar whose progress
     * processWithTool passes on.
     */
    private fun onMediaPicked(result: MediaPickerResult) {
        if (result.isPicker) {
            image = result.first
            Glide.with(mContext).load(image.path).into(mBinding.secondImage)
            if (mBinding.ivUploadImg.isVisible) {
                mBinding.closeButton.isEnabled = true
                mBinding.tvImageTip.isVisible = true
                mBinding.ivUploadImg.isVisible = false
                if (toolsModel.title == "图片去噪") {
                    mBinding.llSeekBar.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun processWithTool() {
        // Rejects pictures whose long side is more than four times the short side, except for the
        // lossless upscale title. For example, 3600x900 gives exactly 4.0 and passes because the
        // test is strict, while 4000x900 gives about 4.44 and is refused.
        if (max(image.width, image.height).toFloat() / min(
                image.width,
                image.height
            ) > 4.0f && toolsModel.title != "无损放大"
        ) {
            showErrorTip("请选择长宽比4：1以内的图片")
            return
        }
        // Passes false only for the two titles that hand off to another activity instead of
        // starting a request here.
        showLoading(!arrayOf("图像风格转化","照片修复").contains(toolsModel.title))
        // Each title maps to a single action. A title that matches no branch starts no request
        // after the loading call.
        when (toolsModel.title) {
            "拉伸图像恢复" -> BaiduImageApi.stretchRestore(image.path, baiduApiCallback)
            "动漫风格" -> BaiduImageApi.selfieAnime(image.path, baiduApiCallback)
            "图片去噪" -> BaiduImageApi.denoise(
                image.path,
                mBinding.seekBar.progress,
                baiduApiCallback
            )
            "图片去雾" -> BaiduImageApi.dehaze(image.path, baiduApiCallback)
            "图像风格转化" -> turnNextLauncher.launch(
                StyleTransActivity.createIntent(
                    mContext,
                    toolsModel,
                    image
                )
            )
            "无损放大" -> BaiduImageApi.enhanceQuality(image.path, baiduApiCallback)
            "照片修复" -> turnNextLauncher.launch(
                InpaintingActivity.createIntent(
                    mContext,
                    toolsModel,
                    image
                )
            )
            "色彩增强" -> BaiduImageApi.colorEnhance(image.path, baiduApiCallback)
            "清晰度增强" -> BaiduImageApi.enhanceDefinition(image.path, baiduApiCallback)
            "老照片修复" -> BaiduImageApi.colorize(image.path, baiduApiCallback)
        }
    }

    /**
     * A missing "tools" extra falls through to finish(), so nothing below runs without a
     * ToolsModel.
     */
    override fun init() {
        (getIntentExtra("tools") as ToolsModel?)?.let {
            toolsModel = it
            mBinding.topBar.setTitle(toolsModel.title)
            mBinding.topBar.addLeftBackImageButton().clickWithTrigger(200L) { finish() }
            // The report button appears only when AdConfig reports Huawei and the tool is
            // old-photo restoration. Tapping it only shows a success tip.
            if (AdConfig.isHuawei() && TextUtils.equals(
                    toolsModel.title,
                    "老照片修复"
                )
            ) {
                mBinding.topBar.addRightTextButton("举报", R.id.top_bar_report).clickWithTrigger(200L) {
                    showSuccessTip("举报成功")
                }
            }
            mBinding.firstImage.setImageResource(toolsModel.banner)
            mBinding.valueText.text = toolsModel.tip
            // Stays disabled until onMediaPicked enables it after the first successful pick.
            mBinding.closeButton.isEnabled = false
            // One launcher, registered here in init, serves both the upload placeholder and the
            // preview image, so tapping the preview re-picks.
            val mediaPicker =
                registerForActivityResult(MediaPickerContract()) { onMediaPicked(it) }
            mBinding.ivUploadImg.clickWithTrigger(200L) {
                mediaPicker.launch(AppDataHelper.createPicker())
            }
            mBinding.secondImage.clickWithTrigger(200L) {
                mediaPicker.launch(AppDataHelper.createPicker())
            }
            initCallbacks()
            // Checks run in order: image problem first, then login. A logged-out user is sent to
            // the login screen and no processing starts.
            mBinding.closeButton.clickWithTrigger(200L) {
                if (isImageMissing) {
                    showErrorTip("图片异常")
                } else if (UserManager.getInstance().isLoggedIn) {
                    processWithTool()
                } else {
                    LoginIndexActivity.start(mContext)
                }
            }
        } ?: finish()
    }

    companion object {
        /**
         * A null context does nothing. The model goes under the "tools" key that init reads.
         */
        fun start(context: Context?, tools: ToolsModel) {
            context?.startActivity<ImageProcessActivity>("tools" to tools)
        }
    }
}
