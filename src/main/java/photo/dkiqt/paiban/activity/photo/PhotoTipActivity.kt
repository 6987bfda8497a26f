/*
 * Shows an ID photo spec taken from the "model" extra and offers two ways to get a photo: the
 * gallery picker and the camera. init attaches one debounced listener per control, and each
 * listener holds this activity. The size listeners open a lazily built bottom dialog whose choices
 * write minSize and maxSize into idPhoto and then call updateSizeText. Result launchers are
 * registered in init, so results come back to onPickerResult and onCameraResult, which may finish
 * the page.
 */
package photo.dkiqt.paiban.activity.photo

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.youth.banner.indicator.RectangleIndicator
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.BannerAdapter
import photo.dkiqt.paiban.adapter.FileSizeAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.MainPageBinding
import photo.dkiqt.paiban.binding.SearchInputBinding
import photo.dkiqt.paiban.entity.IdPhoto
import photo.idphoto.paiban.util.ClickDebounce

@SuppressLint("SetTextI18n")
class PhotoTipActivity : BaseActivity() {
    private lateinit var binding: MainPageBinding
    /**
     * Set from the intent in init before any listener is attached. The size dialog mutates it in
     * place, and the picker and camera flows pass it on.
     */
    internal lateinit var idPhoto: IdPhoto

    /**
     * Built on the first showSizeDialog call and reused afterwards. Its state is checked with
     * isInitialized because it may never be created.
     */
    internal lateinit var sizeUpdateDialog: Dialog

    /**
     * 供本页面的点击监听器使用的 Context
     */
    internal val context: Context
        get() = mContext

    private fun onPickerResult(result: MediaPickerResult) {
        // Only a completed pick moves on: the first selected path goes to PhotoAdjustActivity, and
        // this page closes.
        if (result.isPicker) {
            PhotoAdjustActivity.start(mContext, idPhoto, result.firstPath)
            finish()
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        // A cancelled camera result leaves the page open so the user can try again.
        if (result.resultCode == RESULT_OK)
            finish()
    }

    /**
     * 创建配置尺寸对话框
     */
    private fun createSizeDialogView(): View {
        with(SearchInputBinding.inflate(LayoutInflater.from(mContext))) {
            val adapter = FileSizeAdapter()
            adapter.setOnItemClickListener { _, _, position ->
                if (ClickDebounce.isFastClick())
                    return@setOnItemClickListener
                sizeUpdateDialog.dismiss()
                val data = adapter.getItem(position)
                idPhoto.minSize = data.first
                idPhoto.maxSize = data.second
                updateSizeText()
            }
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = adapter
            // Inside with, this is the SearchInputBinding whose inputs the listener reads, while
            // this@PhotoTipActivity is the page.
            confirmButton.setOnClickListener(
                ConfirmSizeClickListener(confirmButton, 200L, this, this@PhotoTipActivity)
            )
            return root
        }
    }

    /**
     * 更新尺寸设置文本
     */
    internal fun updateSizeText() {
        // A maxSize of 0 shows the no-requirement label. Otherwise, for example, min 10 and max
        // 200 render as 10KB-200KB.
        binding.dateText.text = if (idPhoto.maxSize == 0L) {
            "无要求"
        } else {
            "${idPhoto.minSize}KB-${idPhoto.maxSize}KB"
        }
    }

    /**
     * 显示尺寸配置对话框
     */
    internal fun showSizeDialog() {
        // Later calls only reshow the existing dialog, so previously typed values remain.
        if (this::sizeUpdateDialog.isInitialized) {
            if (!sizeUpdateDialog.isShowing)
                sizeUpdateDialog.show()
            return
        }
        // The first call builds a full-width dialog anchored to the bottom of the window.
        sizeUpdateDialog = Dialog(mContext, R.style.DialogStyle)
        sizeUpdateDialog.setContentView(createSizeDialogView())
        sizeUpdateDialog.window?.setWindowAnimations(R.style.AnimationDialogBottom)
        sizeUpdateDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        sizeUpdateDialog.window?.setGravity(Gravity.BOTTOM)
        sizeUpdateDialog.show()
    }

    override fun createContentView(): View {
        binding = MainPageBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        // Without the model extra the page finishes and returns before touching any view.
        idPhoto = getParcelableExtra("model") ?: run {
            finish()
            return
        }
        binding.topBar.setTitle(idPhoto.title)
        val backButton = binding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton, 200L, this))
        binding.footerText.text = idPhoto.title
        binding.subtitleText.text = "${idPhoto.electronicWidth}x${idPhoto.electronicHeight}px"
        binding.timeText.text = "${idPhoto.printingWidth}x${idPhoto.printingHeight}mm"
        binding.titleText.text = "${idPhoto.dpi}dpi"
        updateSizeText()
        binding.dateText.setOnClickListener(SizeTextClickListener(binding.dateText, 200L, this))
        binding.countText.setOnClickListener(SizeHintClickListener(binding.countText, 200L, this))
        binding.statusText.setOnClickListener(SizeLinkClickListener(binding.statusText, 200L, this))
        binding.statusText.paint.isUnderlineText = true
        val banners = arrayListOf(
            R.mipmap.banner_one,
            R.mipmap.banner_two,
            R.mipmap.banner_three,
            R.mipmap.banner_four,
            R.mipmap.banner_five
        )
        binding.bannerView.addBannerLifecycleObserver(this).setAdapter(BannerAdapter(banners))
        binding.bannerView.setIndicator(RectangleIndicator(mContext))
        binding.actionText.paint.isUnderlineText = true
        binding.actionText.setOnClickListener(GuideClickListener(binding.actionText, 200L, this))
        // The launchers are created here and handed to the listeners, which only call launch,
        // while the callbacks route results to onPickerResult and onCameraResult.
        val pickerResultLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            onPickerResult(result)
        }
        binding.leftButton.setOnClickListener(
            PickerClickListener(binding.leftButton, 200L, this, pickerResultLauncher)
        )
        val cameraResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onCameraResult(result)
            }
        binding.rightButton.setOnClickListener(
            CameraPermissionClickListener(binding.rightButton, 200L, this, cameraResultLauncher)
        )
    }

    /**
     * The "model" key here must match the key read in init.
     */
    companion object Launcher {
        fun start(context: Context, model: IdPhoto) {
            context.startActivity<PhotoTipActivity>(
                "model" to model,
            )
        }
    }

}
