/*
 * Lets the user pick a portrait photo, lay a chosen clothing sticker over it inside a frame sized
 * to the photo's aspect ratio, and then preview or save the combined frame. Picking an image, or
 * arriving with a "record" extra, fills the record and image and calls showEditLayout, which
 * measures the frame once and then sizes it and loads the photo. Clothing taps replace every
 * sticker with the chosen item. Preview and save both capture flEdit on a worker thread and swap
 * the record's saved file through saveBitmap. On success they persist the EditRecord as type 4
 * before finishing.
 */
package photo.dkiqt.paiban.activity.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.MediaUtils

import kotlin.concurrent.thread

import org.jetbrains.anko.startActivity

import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.activity.PreviewComparisonActivity
import photo.dkiqt.paiban.adapter.ClothingAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.StickerBinding
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.loginAndVip.ui.VipActivity
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.clickWithTrigger
import photo.dkiqt.paiban.view.dialog.LoadingDialog
import photo.dkiqt.paiban.view.stickers.StickerUtils

@SuppressLint("All")
class ClothingActivity : BaseActivity() {

    private lateinit var binding: StickerBinding
    private lateinit var turnPreview: ActivityResultLauncher<Intent>
    private lateinit var clothingAdapter: ClothingAdapter

    /**
     * Last clothing item chosen. It starts as (0, "") and is looked up again after the category
     * changes so the highlight follows it; its second value is what addBottomSticker loads.
     */
    private var selectedItem: Pair<Int, String> = Pair(0, "")
    /**
     * Measured size of flEdit. It stays null until the first layout pass, and after that every
     * newly picked photo reuses it instead of measuring again.
     */
    private var showSize: Size? = null
    /**
     * Assigned by onImagePicked or the record extra before showEditLayout runs; the handlers that
     * read it return early while ivUploadImg is still visible.
     */
    private lateinit var image: MediaModel

    /**
     * Built up across picking, preview and save, and written to storage only by persistRecord.
     */
    private val editRecord = EditRecord()

    companion object {
        fun launch(context: Context?) {
            context?.startActivity<ClothingActivity>()
        }

        fun launchWithRecord(context: Context?, record: EditRecord) {
            context?.startActivity<ClothingActivity>("record" to record)
        }
    }

    override fun createContentView(): View {
        binding = StickerBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        binding.topBar.setTitle("换职业装")

        binding.topBar.addLeftBackImageButton().clickWithTrigger {
            finish()
        }
        // Registering here in init means the launcher exists before the activity is started, which
        // the result API requires.
        turnPreview = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSaveResult(it)
        }
        binding.topBar.addRightTextButton("预览", R.id.ic_preview).clickWithTrigger {
            // A visible upload placeholder means no photo is loaded yet, so there is nothing to
            // capture.
            if (binding.ivUploadImg.isVisible) return@clickWithTrigger

            val loading = LoadingDialog(mContext, "正在换职业装中···")
            loading.show()
            thread {
                // The capture is written twice: one JPEG goes to cacheTempPath for the comparison
                // screen against the original image.path, and one goes through saveBitmap into the
                // record.
                val bitmap = BitmapUtils.captureView(binding.flEdit)
                val path = BitmapUtils.saveAsJpegInDir(bitmap, App.getInstance().cacheTempPath)
                saveBitmap(bitmap)
                runOnUiThread {
                    loading.dismiss()
                    turnPreview.launch(PreviewComparisonActivity.createIntent(mContext, image.path, path))
                }
            }
        }

        setupImagePicker()

        binding.qibReview.setOnTouchListener { v, event -> onStickerTouch(v, event) }

        setupClothingList()

        setupBottomButtons()

        // Restores an earlier edit. The size is read from img while the displayed path is
        // bodyPath, the private copy made when the photo was picked.
        getParcelableExtra<EditRecord>("record")?.let {
            editRecord.img = it.img
            editRecord.bodyPath = it.bodyPath
            val size = MediaUtils.getImageSize(it.img)
            image = MediaModel()
            image.apply {
                path = it.bodyPath
                width = size.width
                height = size.height
            }
            showEditLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so returning from VipActivity after buying hides the
        // watermark and the upsell button. Non-VIP users keep what showEditLayout set.
        if (UserManager.getInstance().isVip){
            binding.apply {
                tvHasWatermark.isVisible = false
                clBtnSaveVip.isVisible = false
                ivWatermark.isVisible = false
            }
        }
    }

    private fun setupBottomButtons() {
        binding.panelTop.clickWithTrigger {
            if (binding.ivUploadImg.isVisible) return@clickWithTrigger
            val loading = LoadingDialog(mContext, "正在换职业装中···")
            loading.show()
            thread {
                val bitmap = BitmapUtils.captureView(binding.flEdit)
                saveBitmap(bitmap)
                // The gallery copy gets drawOnBackground only while the watermark label shows, but
                // the record's copy saved just above is always the plain capture.
                if (binding.tvHasWatermark.isVisible) {
                    BitmapUtils.saveAsJpeg(BitmapUtils.drawOnBackground(bitmap))

                } else {
                    BitmapUtils.saveAsJpeg(bitmap)
                }
                runOnUiThread {
                    loading.dismiss()
                    Toast.makeText(this@ClothingActivity, "已成功保存到手机", Toast.LENGTH_SHORT).show()
                    // The result is set, and the record persisted, only after the save thread has
                    // finished writing both files.
                    setResult(Activity.RESULT_OK)
                    persistRecord()
                    finish()
                }
            }
        }
        binding.clBtnSaveVip.clickWithTrigger {
            if (binding.ivUploadImg.isVisible) return@clickWithTrigger
            VipActivity.start(mContext)
        }
    }

    private fun setupClothingList() {
        binding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            onCategoryChecked(group, checkedId)
        }
        clothingAdapter = ClothingAdapter()
        clothingAdapter.setOnItemClickListener { adapter, view, position -> onClothingItemClick(adapter, view, position) }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.adapter = clothingAdapter
        clothingAdapter.setGender("woman")
    }

    private fun onClothingItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickDebounce.isFastClick()) return
        if (binding.ivUploadImg.isVisible) return
        // Stickers are replaced only when setSelectedPosition returns true. removeAllStickers
        // keeps at most one clothing sticker on the frame.
        if (clothingAdapter.setSelectedPosition(position)) {
            selectedItem = clothingAdapter.getItem(position)
            binding.stickerView.removeAllStickers()

            // The uncancelable loader stays up until addBottomSticker calls back.
            showUncancelableLoading()
            StickerUtils.addBottomSticker(binding.stickerView, selectedItem.second) {
                dismissLoadingDialog()
            }
        }
    }

    private fun onCategoryChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.cate3 -> clothingAdapter.setGender("child")
            R.id.cate2 -> clothingAdapter.setGender("man")
            R.id.cate1 -> clothingAdapter.setGender("woman")
        }
        // The previous item may not exist in the new gender's list. In that case the returned
        // position is passed on as it is, and scrolling happens only for a position of 0 or more.
        val position = clothingAdapter.getItemPosition(selectedItem)
        clothingAdapter.setSelectedPosition(position)
        if (clothingAdapter.getSelectedPosition() >= 0) {
            binding.recyclerView.scrollToPosition(clothingAdapter.getSelectedPosition())
        }
    }

    private fun setupImagePicker() {
        val pickImage = registerForActivityResult(MediaPickerContract()) { result ->
            onImagePicked(result)
        }
        binding.ivUploadImg.clickWithTrigger {
            pickImage.launch(AppDataHelper.createPicker())
        }
        binding.qtvChangeImg.let {
            it.paint.isUnderlineText = true
            it.clickWithTrigger { pickImage.launch(AppDataHelper.createPicker()) }
        }
    }

    private fun onImagePicked(result: MediaPickerResult) {
        if (result.isPicker) {
            // The record keeps its own copy: History deletes bodyPath when the record expires
            editRecord.img = result.firstPath
            // The copy keeps the source extension: "x/y.png" gives a new name ending in ".png". A
            // path with no dot yields the whole path as the extension.
            editRecord.bodyPath = App.getInstance().cachePhotoPath + "/" + FileUtils.newFileName() + "." + result.firstPath.substringAfterLast('.')
            FileUtils.copyFile(result.firstPath, editRecord.bodyPath)
            image = result.first
            showEditLayout()
        }
    }

    // The sticker layer is hidden while the review button is held down.
    private fun onStickerTouch(view: View, event: MotionEvent): Boolean {
        // ACTION_DOWN and ACTION_MOVE hide the stickers so the bare photo shows, and ACTION_UP or
        // ACTION_CANCEL brings them back. Returning false lets the button still handle the event
        // itself.
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.stickerView.isVisible = true
            }

            else -> {
                binding.stickerView.isVisible = false
            }
        }
        return false
    }

    private fun onSaveResult(result: ActivityResult) {
        // Only a RESULT_OK from the preview screen saves and closes; backing out of the preview
        // keeps the editor open.
        if (result.resultCode == Activity.RESULT_OK) {
            persistRecord()
            finish()
        }
    }

    /**
     * Fits the frame inside showSize at the image's ratio. For a 1000x1500 container and a
     * 3000x2000 image, 1.5 > 0.667, so the frame becomes 1000x666. For a 1000x2000 image, 0.5 ≤
     * 0.667, so it becomes 750x1500. Nothing happens while showSize is null.
     */
    private fun applyImageAspect(w: Int, h: Int) {
        binding.flEdit.layoutParams.let {
            val imageAspect = w.toFloat() / h
            showSize?.let { size ->
                val containerAspect = size.width.toFloat() / size.height
                if (imageAspect > containerAspect) {
                    it.width = size.width
                    it.height = (size.width / imageAspect).toInt()
                } else {
                    it.width = (imageAspect * size.height).toInt()
                    it.height = size.height
                }
                // Assigning the params back is what requests a new layout with the changed size.
                binding.flEdit.layoutParams = it
            }
        }
    }

    private fun persistRecord() {
        editRecord.apply {
            saveTime = System.currentTimeMillis()
            // Type 4 tags this record as a clothing edit among the saved EditRecords.
            type = 4
            save()
        }
    }

    private fun saveBitmap(bitmap: Bitmap) {
        // The previous capture is deleted so that repeated previews or saves leave only one file
        // per record.
        if (editRecord.savePath.isNotEmpty()) {
            FileUtils.deleteFile(editRecord.savePath)
        }
        val path = BitmapUtils.saveAsJpegInDir(bitmap, App.getInstance().cachePhotoPath)
        editRecord.savePath = path
    }

    private fun showEditLayout() {
        binding.apply {
            ivUploadImg.isVisible = false
            qtvChangeImg.isVisible = true
            qibReview.isVisible = true
            flEdit.isVisible = true
            // Switching photos clears any clothing sticker from the previous photo, though
            // selectedItem stays as it was.
            stickerView.removeAllStickers()
            if (!UserManager.getInstance().isVip) {
                ivWatermark.isVisible = true
            }
        }
        // On the first call flEdit has not been laid out, so the work is posted until after
        // layout, when its width and height are real.
        if (showSize == null) {
            binding.flEdit.post {
                updateImageLayout()
            }
        } else {
            applyImageAspect(image.width, image.height)
            Glide.with(mContext).load(image.path).into(binding.firstIcon)
        }
    }

    private fun updateImageLayout() {
        val width = binding.flEdit.width
        val height = binding.flEdit.height
        // This is the only place showSize is set, and it captures the full area that later calls
        // to applyImageAspect fit into.
        showSize = Size(width, height)
        applyImageAspect(image.width, image.height)
        Glide.with(mContext).load(image.path).into(binding.firstIcon)
    }
}
