/*
 * Takes a tool and a picked image, passed in by createIntent, and shows that image in an
 * inpainting view where the user marks a rectangle. The back button acts as the submit action and
 * sends the image path and rectangle to BaiduImageApi.inpaint. Results go to the baiduApiCallback
 * that initCallbacks prepares in the base class.
 */
package photo.dkiqt.paiban.activity.tools

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.model.MediaModel
import photo.dkiqt.paiban.base.BaseImageProcessActivity
import photo.dkiqt.paiban.baiduapi.BaiduImageApi
import photo.dkiqt.paiban.binding.InpaintingPanelBinding
import photo.dkiqt.paiban.entity.ToolsModel
import photo.idphoto.paiban.util.clickWithTrigger

/**
 * 图像处理
 */
class InpaintingActivity : BaseImageProcessActivity() {

    private lateinit var mBinding: InpaintingPanelBinding

    override fun createContentView(): View {
        mBinding = InpaintingPanelBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        // Both extras are required; if either is missing, the screen closes at once.
        val tools = getIntentExtra("tools") as ToolsModel?
        val image = getIntentExtra("model") as MediaModel?
        if (image == null || tools == null) {
            finish()
            return
        }
        // The local val shadows the inherited field, so this. is needed to store the picked image
        // for later use.
        this.image = image
        toolsModel = tools
        mBinding.topBar.setTitle(toolsModel.title)
        mBinding.topBar.addLeftBackImageButton().clickWithTrigger(200L) { finish() }
        Glide.with(mContext).asBitmap().load(image.path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val copy = Bitmap.createBitmap(resource)
                    mBinding.inpaintingView.setBitmap(copy)
                }

                // Left empty, so the view keeps the bitmap it was given after Glide clears the
                // request.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        initCallbacks()
        mBinding.backButton.clickWithTrigger(200L) {
            // A null or empty rectangle means nothing was marked. The user gets a tip and no
            // request is sent.
            val rect = mBinding.inpaintingView.getRectangle()
            if (rect == null || rect.isEmpty()) {
                showErrorTip("请将您想要修复的位置圈出来进行修复")
            } else {
                showLoading()
                BaiduImageApi.inpaint(this.image.path, rect, baiduApiCallback)
            }
        }
    }

    companion object {
        /**
         * The extra keys "tools" and "model" must match the ones init reads back.
         */
        fun createIntent(context: Context, tools: ToolsModel, model: MediaModel): Intent {
            return Intent(context, InpaintingActivity::class.java).apply {
                putExtra("tools", tools)
                putExtra("model", model)
            }
        }
    }
}
