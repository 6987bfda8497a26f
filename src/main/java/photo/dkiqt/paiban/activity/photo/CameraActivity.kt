/*
 * Runs the ID-photo camera screen. It reads an IdPhoto from the launching intent, builds a top bar
 * with back, camera-switch and flash buttons, and creates the camera view once the layout has run.
 * Face-detection callbacks update faceCount, which gates the shutter button. A captured frame
 * reaches onPhotoCaptured, where it is cropped to the strip visible between the bars, optionally
 * smoothed, saved as PNG and passed to PhotoAdjustActivity. An album pick leaves by the same
 * route, and both routes set RESULT_OK and finish.
 */
package photo.dkiqt.paiban.activity.photo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing
import com.zero.magicshow.camera.listener.FaceDetectListener
import com.zero.magicshow.camera.listener.TakePhotoListener
import com.zero.magicshow.common.utils.CameraPreviewParamUtil
import com.zero.magicshow.core.widget.MagicCameraView2
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.guide.GuidePhotoActivity
import photo.dkiqt.paiban.adapter.BannerImageAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.BannerCameraBinding
import photo.dkiqt.paiban.entity.IdPhoto
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.ViewClickUtils
import photo.dkiqt.paiban.view.dialog.TipPickerImgDialog

@SuppressLint("All")
class CameraActivity : BaseActivity(), FaceDetectListener, TakePhotoListener {
    private lateinit var mBinding: BannerCameraBinding
    private lateinit var mCameraView: MagicCameraView2
    private lateinit var mLightBtn: QMUIAlphaImageButton
    private lateinit var mIdPhoto: IdPhoto
    /**
     * Last face count reported by the detector; 0 blocks the shutter. It stays 0 until the first
     * callback arrives, so a tap before any detection shows the no-face toast.
     */
    private var faceCount: Int = 0

    override fun createContentView(): View {
        mBinding = BannerCameraBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    companion object {
        /**
         * The IdPhoto travels under the "model" key, which init reads back; if it is missing, init
         * finishes the screen.
         */
        fun createIntent(context: Context, model: IdPhoto): Intent {
            return Intent(context, CameraActivity::class.java).apply {
                putExtra("model", model)
            }
        }
    }

    /**
     * A null frame is ignored and the screen stays open. The view and navigation steps at the end
     * are posted with runOnUiThread.
     */
    override fun onPhotoCaptured(bitmap: Bitmap?) {
        if (bitmap == null) return
        // 裁剪bitmap
        val ratio = bitmap.width / mBinding.topBar.width.toFloat()
        // top is the first bitmap row below the top bar.
        var top = (mBinding.topBar.height * ratio).toInt()
        // height spans the strip between the top bar and the bottom layout.
        var height = ((mBinding.bottomLayout.y - mBinding.topBar.height) * ratio).toInt()
        // Shrink the offset and the height together until the strip fits in the bitmap. Example:
        // top=200, height=1600 on a 1700 px bitmap runs 50 times, giving top=150, height=1550.
        while (top + height > bitmap.height) {
            top--
            height--
        }
        // The full bitmap width is kept, and only rows under the top bar and below the bottom
        // layout are dropped, scaled by the bitmap-to-top-bar width ratio. Example: a 1080 px
        // bitmap under a 720 px bar gives ratio 1.5, so a 100 px bar height becomes top=150.
        val crop = Bitmap.createBitmap(bitmap, 0, top, bitmap.width, height, null, true)
        // Smoothing at strength 200 runs only when the smooth toggle is checked, and it is applied
        // to crop before crop is saved.
        if (mBinding.smooth.isChecked) {
            PhotoProcessing.handleSmooth(crop, 200f)
        }
        val photo = BitmapUtils.saveAsPng(crop)
        // The flash button is reset to off, then the saved photo goes to PhotoAdjustActivity with
        // the IdPhoto. RESULT_OK tells the caller that a photo was produced.
        runOnUiThread {
            mLightBtn.isSelected = false
            mLightBtn.setImageResource(R.mipmap.ic_camera_flash_off)
            PhotoAdjustActivity.start(mContext, mIdPhoto, photo)
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    /**
     * With detection off, faceCount is forced to 1 so the shutter is never blocked. Otherwise it
     * holds the detector's count: 0 faces disables capture, and 2 faces still allows it.
     */
    override fun onFaceDetected(isDetectEnabled: Boolean, count: Int) {
        faceCount = if (!isDetectEnabled) 1 else count
    }

    /**
     * The IdPhoto must load first because every exit route uses mIdPhoto. Without it, the activity
     * finishes and returns before any view is wired.
     */
    override fun init() {
        (getIntentExtra("model") as IdPhoto?)?.let {
            mIdPhoto = it
        } ?: run {
            finish()
            return
        }
        val backButton: View = mBinding.topBar.addLeftBackImageButton().apply { setColorFilter(Color.WHITE) }
        // Each click handler in init ignores a click that arrives within 200 ms of the last
        // accepted click on the same view, unless the view is Checkable. Accepted clicks store
        // their time through ViewClickUtils.
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                ViewClickUtils.setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }
        val switchButton: View = mBinding.topBar.addRightImageButton(R.mipmap.ic_camera_refresh, R.id.top_bar_right_image)
        switchButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(switchButton) > 200L || switchButton is Checkable) {
                ViewClickUtils.setLastClickTime(switchButton, currentTimeMillis)
                // The flash is turned off through its own click handler before the switch, so the
                // button state and icon stay in step with the engine.
                if (mLightBtn.isSelected) {
                    mLightBtn.performClick()
                }
                mCameraView.switchCamera()
            }
        }
        mLightBtn = mBinding.topBar.addRightImageButton(R.mipmap.ic_camera_flash_off, R.id.top_bar_right_image1)
        val lightButton: View = mLightBtn
        lightButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(lightButton) > 200L || lightButton is Checkable) {
                ViewClickUtils.setLastClickTime(lightButton, currentTimeMillis)
                // The button takes the state that switchFlashLight returns rather than the
                // requested one, so if the engine reports false, the button shows off.
                mLightBtn.isSelected = mCameraView.cameraEngine2.switchFlashLight(!mLightBtn.isSelected)
                if (mLightBtn.isSelected) {
                    mLightBtn.setImageResource(R.mipmap.ic_camera_flash_on)
                } else {
                    mLightBtn.setImageResource(R.mipmap.ic_camera_flash_off)
                }
            }
        }

        val banners = arrayListOf(
            "请正对对镜头露出双耳",
            "后置摄像头效果更佳",
            "建议使用纯色背景拍照",
            "需将人像完整置于虚线内",
            "避免衣服与背景同色"
        )
        mBinding.banner.addBannerLifecycleObserver(this).setAdapter(BannerImageAdapter(banners))
        // The camera view is created only after the layout has run. Until then, touching
        // mCameraView from the focus or beauty handlers throws.
        mBinding.cameraLayout.post {
            mBinding.cameraLayout.removeAllViews()
            mCameraView = MagicCameraView2(this)
            mCameraView.setZOrderOnTop(false)
            // The preview uses a 16:9 ratio and starts on the front camera.
            mCameraView.setRatio(1.7777778f)
            mCameraView.setIsBackCamera(false)
            mCameraView.setTakePhotoListener(this)
            // Both listeners point back at this activity: capture results go to onPhotoCaptured
            // and detection results go to onFaceDetected.
            mCameraView.cameraEngine2.setFaceDetectListener(this)
            mBinding.cameraLayout.addView(mCameraView)
        }

        // Only ACTION_DOWN triggers focus. Returning true consumes every touch event on focusView.
        mBinding.focusView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mBinding.focusView.showFocus(event.x, event.y)
                mCameraView.cameraEngine2.focusAt(event.x, event.y) {
                    mBinding.focusView.hideFocus()
                }
            }
            true
        }

        // Option r2 sets all three beauty levels to 5, and any other option sets them to 0. These
        // are static fields, so the value is shared across the process and outlives this screen;
        // updateBeautyLevel is then called on the camera view.
        mBinding.beautyGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.r2) {
                CameraPreviewParamUtil.BEAST_LEVEL = 5
                CameraPreviewParamUtil.SKIN_BEAUTY_LEVEL = 5
                CameraPreviewParamUtil.SKIN_WHITNESS_LEVEL = 5
            } else {
                CameraPreviewParamUtil.BEAST_LEVEL = 0
                CameraPreviewParamUtil.SKIN_BEAUTY_LEVEL = 0
                CameraPreviewParamUtil.SKIN_WHITNESS_LEVEL = 0
            }
            mCameraView.updateBeautyLevel()
        }

        // An album pick goes to PhotoAdjustActivity the same way a captured photo does. A result
        // with isPicker false leaves the camera open.
        val launcher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                PhotoAdjustActivity.start(mContext, mIdPhoto, result.firstPath)
                setResult(RESULT_OK)
                finish()
            }
        }
        val albumView: View = mBinding.album
        albumView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(albumView) > 200L || albumView is Checkable) {
                ViewClickUtils.setLastClickTime(albumView, currentTimeMillis)
                // The tip dialog is shown first, and the picker opens only from its onNext
                // callback.
                TipPickerImgDialog(mContext, object : TipPickerImgDialog.Listener {
                    override fun onNext() {
                        launcher.launch(AppDataHelper.createPicker())
                    }
                }).show()
            }
        }

        val takePhotoView: View = mBinding.takePhoto
        takePhotoView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(takePhotoView) > 200L || takePhotoView is Checkable) {
                ViewClickUtils.setLastClickTime(takePhotoView, currentTimeMillis)
                // Capture is refused while faceCount is 0. Otherwise the engine takes the photo
                // and delivers it to onPhotoCaptured.
                if (faceCount == 0) {
                    Toast.makeText(this, "未检测到人脸，请保持正脸看向镜头", Toast.LENGTH_SHORT).show()
                } else {
                    mCameraView.cameraEngine2.takePhoto()
                }
            }
        }

        val guideView: View = mBinding.guide
        guideView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(guideView) > 200L || guideView is Checkable) {
                ViewClickUtils.setLastClickTime(guideView, currentTimeMillis)
                // The guide opens on top of the camera without finishing it.
                GuidePhotoActivity.launch(mContext)
            }
        }
    }
}
