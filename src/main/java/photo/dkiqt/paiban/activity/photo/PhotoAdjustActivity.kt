/*
 * Shows an ID-photo spec's pixel and millimetre sizes, fits the image view to that spec's aspect
 * ratio, and loads the image at the given path into it. On confirm, it captures the view, sends
 * the capture to BaiduImageApi.segmentHuman, saves the returned foreground and opens
 * PhotoEditActivity. Launcher.start supplies the "model" and "path" extras, and init reads them
 * back. init must finish before the posted fitImageToFrame and any button click, because both use
 * the lateinit fields. confirmAndSave moves between worker threads for bitmap and file work and
 * the UI thread for the API call, the dialog and navigation.
 */
package photo.dkiqt.paiban.activity.photo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.bumptech.glide.Glide
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.baidu.entity.BaiduApiModel
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.baiduapi.ApiCallback
import photo.dkiqt.paiban.baiduapi.BaiduImageApi
import photo.dkiqt.paiban.binding.PageTopBarBinding
import photo.dkiqt.paiban.entity.IdPhoto
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.ViewClickUtils
import photo.dkiqt.paiban.view.ImageTouchListener
import photo.dkiqt.paiban.view.dialog.MakingDialog

@SuppressLint("SetTextI18n")
class PhotoAdjustActivity : BaseActivity() {

    /**
     * Assigned in createContentView, which runs before init reads any view from it.
     */
    private lateinit var binding: PageTopBarBinding
    /**
     * idPhoto and imagePath are set only when both extras are present; otherwise init returns
     * before any listener or posted task could read them.
     */
    private lateinit var idPhoto: IdPhoto
    private lateinit var imagePath: String

    override fun createContentView(): View {
        binding = PageTopBarBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        // These keys must match the pair names used in Launcher.start.
        val model = getParcelableExtra<IdPhoto>("model")
        val path = intent.getStringExtra("path")

        // A missing model or a null or empty path ends the screen at once, so nothing below runs
        // with the lateinit fields unset.
        if (model == null || path.isNullOrEmpty()) {
            finish()
            return
        }
        idPhoto = model
        imagePath = path

        binding.topBar.setTitle("图片调整")
        val backButton = binding.topBar.addLeftBackImageButton()
        // Clicks on the back button closer than 200 ms apart are dropped; see FinishClickListener.
        backButton.setOnClickListener(FinishClickListener(backButton, 200, this))

        bindSizeLabels()

        binding.nextButton.setOnClickListener(ConfirmClickListener(binding.nextButton, 200, this))
    }

    private fun bindSizeLabels() {
        binding.titleText.text = "${idPhoto.electronicWidth}px"
        binding.subtitleText.text = "${idPhoto.printingWidth}mm"
        binding.leftText.text = "${idPhoto.electronicHeight}px"
        binding.rightText.text = "${idPhoto.printingHeight}mm"

        // After layout, adjust the view's margins to the photo's aspect ratio
        binding.imageView.post {
            // Posting defers the measuring until after layout, when the view's width and height
            // are no longer zero.
            fitImageToFrame()
        }
    }

    private fun fitImageToFrame() {
        val params = binding.imageView.layoutParams as ViewGroup.MarginLayoutParams
        // Spec 295x413 px gives a targetRatio of about 0.714; a 600x800 frame gives a frameRatio
        // of 0.75, so the else branch runs.
        val targetRatio = idPhoto.electronicWidth.toFloat() / idPhoto.electronicHeight.toFloat()
        val frameRatio = binding.imageView.width.toFloat() / binding.imageView.height.toFloat()

        if (targetRatio > frameRatio) {
            // Target is wider → height is the bottleneck, compress vertically
            val availableHeight = binding.imageView.height + params.topMargin + params.bottomMargin
            // The total vertical space is split evenly so the view's height becomes width /
            // targetRatio. For a 600x800 frame, zero margins and targetRatio 1.0, the height
            // becomes 600 and each margin (800 - 600) / 2 = 100.
            val neededMargin = ((availableHeight - binding.imageView.width / targetRatio) / 2).toInt()
            params.setMargins(params.leftMargin, neededMargin, params.rightMargin, neededMargin)
        } else {
            // Target is taller → width is the bottleneck, compress horizontally
            val availableWidth = binding.imageView.width + params.leftMargin + params.rightMargin
            // Continuing 0.714 in a 600x800 frame with zero margins: (600 - 0.714 * 800) / 2 ≈ 14,
            // so each side margin is 14 and the width is about 572.
            val neededMargin = ((availableWidth - targetRatio * binding.imageView.height) / 2).toInt()
            params.setMargins(neededMargin, params.topMargin, neededMargin, params.bottomMargin)
        }
        binding.imageView.layoutParams = params

        // Touch handler for the image view
        val touchListener = ImageTouchListener(binding.imageView)

        // Load image from path into the view
        Glide.with(mContext).asBitmap().load(imagePath).into(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                binding.imageView.setImageBitmap(resource)
                touchListener.tile()
            }

            // Clearing the request leaves the view's current bitmap in place.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Captures the image view, sends it to the Baidu API and opens
     * PhotoEditActivity with the returned foreground image.
     */
    private fun confirmAndSave() {
        // The dialog is dismissed on both the success path and the error path.
        val dialog = MakingDialog(mContext)
        dialog.show()

        // The capture and the PNG write run off the main thread, and the API call is then made
        // from the UI thread.
        thread {
            // Capture the image view as a bitmap and save it
            val capturedBitmap = BitmapUtils.captureView(binding.imageView)
            val capturedPath = BitmapUtils.saveAsPngInDir(
                capturedBitmap,
                App.getInstance().cacheTempPath
            )

            // Send the saved image to the Baidu API
            runOnUiThread {
                BaiduImageApi.segmentHuman(capturedPath, object : ApiCallback<BaiduApiModel> {
                    override fun onSuccess(result: BaiduApiModel) {
                        // Decoding the base64 foreground and writing it to the cache directory
                        // happen on a new worker thread, not inside the callback's own thread.
                        thread {
                            val bitmap: Bitmap = BitmapUtils.decodeBase64ToBitmap(result.foreground)
                            val outputImage: String = BitmapUtils.saveAsPngInDir(bitmap, App.getInstance().cacheTempPath)
                            runOnUiThread {
                                dialog.dismiss()
                                PhotoEditActivity.startWithModel(mContext, idPhoto, outputImage)
                                // Finishing here means leaving the edit screen does not return to
                                // this one.
                                finish()
                            }
                        }
                    }

                    override fun onError(errorMessage: String) {
                        runOnUiThread {
                            dialog.dismiss()
                            showSuccessTip(errorMessage)
                        }
                    }
                })
            }
        }
    }

    /**
     * Runs the action only when more than intervalMillis has passed since the last recorded click
     * on the same view, or when the view is Checkable. With clicks at 1000 and 1150 ms and a 200
     * ms interval, the second click is ignored because 150 is not greater than 200.
     */
    class FinishClickListener(
        target: View,
        private val intervalMillis: Long,
        private val activity: PhotoAdjustActivity
    ) : View.OnClickListener {
        private val targetView: View = target

        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            val lastClick = ViewClickUtils.getLastClickTime(targetView)
            if (current - lastClick > intervalMillis || targetView is Checkable) {
                ViewClickUtils.setLastClickTime(targetView, current)
                activity.finish()
            }
        }
    }

    /**
     * Same time check as FinishClickListener; it keeps a quick double tap from starting two
     * captures and uploads.
     */
    class ConfirmClickListener(
        target: View,
        private val intervalMillis: Long,
        private val activity: PhotoAdjustActivity
    ) : View.OnClickListener {
        private val targetView: View = target

        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            val lastClick = ViewClickUtils.getLastClickTime(targetView)
            if (current - lastClick > intervalMillis || targetView is Checkable) {
                ViewClickUtils.setLastClickTime(targetView, current)
                activity.confirmAndSave()
            }
        }
    }

    companion object Launcher {
        /**
         * Starts the activity with the given photo model and image path.
         */
        fun start(context: Context, model: IdPhoto, path: String) {
            // Anko stores each pair as an intent extra, and init reads them back under the same
            // keys.
            context.startActivity<PhotoAdjustActivity>(
                "model" to model,
                "path" to path
            )
        }
    }
}
