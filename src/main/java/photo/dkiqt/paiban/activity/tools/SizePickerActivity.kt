/*
 * Lets the user pick one image, previews it with its pixel size, and then passes it to
 * SizeActivity. init wires everything together: a media picker launcher fills selectedMedia and
 * the preview, the image and change buttons open the picker, and the confirm button continues only
 * once selectedMedia is set.
 */
package photo.dkiqt.paiban.activity.tools

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.ImageActionBinding
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.clickWithTrigger

@SuppressLint("SetTextI18n")
class SizePickerActivity : BaseActivity() {

    companion object {
        /**
         * A null context is ignored, so no activity is started.
         */
        fun start(context: Context?) {
            if (context != null) {
                context.startActivity<SizePickerActivity>()
            }
        }
    }

    private lateinit var binding: ImageActionBinding
    /**
     * Null until the picker returns a result; the confirm button checks it to decide between
     * moving on and showing an error.
     */
    private var selectedMedia: MediaModel? = null

    override fun createContentView(): View {
        binding = ImageActionBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        binding.topBar.setTitle("尺寸裁剪")
        binding.topBar.addLeftBackImageButton().clickWithTrigger(200L) {
            finish()
        }
        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // and this one launcher serves both picker buttons.
        val launcher = registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult ->
            if (result.isPicker) {
                // Only the first picked item is used; a cancelled pick (isPicker false) leaves the
                // current selection and preview unchanged.
                val model = result.first
                selectedMedia = model
                Glide.with(mContext)
                        .load(model.path)
                        .into(binding.imageView)
                binding.imageView.adjustViewBounds = true
                // For a 600 by 800 image this reads 原图像素：600x800px.
                binding.tvImgSize.text = "原图像素：${model.width}x${model.height}px"
                binding.tvImgSize.setVisibility(View.VISIBLE)
                binding.qtvChangeImg.setVisibility(View.VISIBLE)
            }
        }
        binding.imageView.clickWithTrigger(200L) {
            // Tapping the preview opens the picker only while nothing is chosen; after that, the
            // image is changed through qtvChangeImg, which is made visible once a pick succeeds.
            if (selectedMedia == null)
                launcher.launch(AppDataHelper.createPicker())
        }
        binding.qtvChangeImg.clickWithTrigger(200L) {
            launcher.launch(AppDataHelper.createPicker())
        }
        binding.closeButton.clickWithTrigger(200L) {
            val media = selectedMedia
            if (media != null){
                // 去到尺寸裁剪页
                SizeActivity.start(mContext, media)
                finish()
            }else{
                this.showErrorTip("请先上传您的照片")
            }
        }
    }

}
