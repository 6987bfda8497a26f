/*
 * Lets the user pick a photo, cuts out the person with BaiduImageApi.segmentHuman, and shows that
 * cut-out over a solid or gradient background chosen from a grid, with an eraser for trimming it.
 * A pick runs through extractSubject, then showEditedImage, then fitPreviewSize. The background
 * grid paints the divider view through refreshBackgroundPreview. The preview and save buttons both
 * capture flEdit on a worker thread and replace the cached copy through updateSavePath. editRecord
 * is shared by all of these steps and is stored by saveRecord only when the activity finishes
 * after a save or an accepted preview.
 */
package photo.dkiqt.paiban.activity.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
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
import photo.dkiqt.paiban.adapter.BackgroundAdapter
import photo.dkiqt.paiban.baiduapi.ApiCallback
import photo.dkiqt.paiban.baiduapi.BaiduImageApi
import photo.dkiqt.paiban.baidu.entity.BaiduApiModel
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.EraserBinding
import photo.dkiqt.paiban.entity.Background
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.loginAndVip.ui.VipActivity
import photo.dkiqt.paiban.view.dialog.LoadingDialog
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.clickWithTrigger

@SuppressLint("All")
class BackgroundActivity : BaseActivity() {
    private lateinit var binding: EraserBinding
    /**
     * Size of flEdit, measured after its first layout and then reused; it stays null until then,
     * and fitPreviewSize dereferences it with !!, so it must only run once this is set.
     */
    private var showSize: Size? = null
    private lateinit var backgroundAdapter: BackgroundAdapter
    private lateinit var turnPreview: ActivityResultLauncher<Intent>
    /**
     * Holds img (the picked original), bodyPath (the cut-out PNG) and savePath (the last captured
     * JPEG); extractSubject or the "record" extra fills it, and each new file replaces and deletes
     * the one before it.
     */
    private val editRecord = EditRecord()

    /**
     * Both entry points do nothing when context is null; startWithRecord passes the record under
     * the "record" key that init reads back.
     */
    companion object Launcher {
        fun start(context: Context?) {
            context?.startActivity<BackgroundActivity>()
        }

        fun startWithRecord(context: Context?, record: EditRecord) {
            context?.startActivity<BackgroundActivity>("record" to record)
        }
    }

    override fun createContentView(): View {
        binding = EraserBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        binding.topBar.setTitle("智能换底")
        binding.topBar.addLeftBackImageButton().clickWithTrigger(200L) { finish() }
        // Result launchers are registered here in init, since registerForActivityResult must be
        // called before the activity is started.
        turnPreview =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSaveResult(it) }
        binding.topBar.addRightTextButton("预览", R.id.topBarPreview).clickWithTrigger(200L) {
            // ivUploadImg stays visible until an image has been shown, so until then the preview
            // button does nothing.
            if (binding.ivUploadImg.visibility != View.VISIBLE) {
                val dialog = LoadingDialog(mContext, "正在替换背景中···");
                dialog.show()
                thread {
                    val bitmap = BitmapUtils.captureView(binding.flEdit)
                    // This temp copy is what the comparison screen shows, while updateSavePath
                    // replaces the copy kept in cachePhotoPath.
                    val newPath = BitmapUtils.saveAsJpegInDir(bitmap, App.getInstance().cacheTempPath)
                    updateSavePath(bitmap)
                    runOnUiThread {
                        dialog.dismiss()
                        turnPreview.launch(
                            PreviewComparisonActivity.createIntent(mContext, editRecord.img, newPath)
                        )
                    }
                }
            }
        }
        registerImagePicker()

        setupListeners()
        setupBackgroundList()
        setupBottomActions()

        // Restores an earlier edit: the size comes from the original img, and the stored cut-out
        // at bodyPath is decoded and shown, also as the ivOriginal source, in place of the temp
        // copy a fresh extraction uses.
        getIntentExtra("record")?.let {
            val record = it as EditRecord
            editRecord.img = record.img
            editRecord.bodyPath = record.bodyPath
            val size = MediaUtils.getImageSize(record.img)
            val model = MediaModel()
            model.path = record.img
            model.width = size.width
            model.height = size.height
            val bitmap = BitmapUtils.loadRotatedBitmap(record.bodyPath)
            showEditedImage(model, bitmap, record.bodyPath)
        }


    }

    /**
     * 保存编辑记录
     */
    private fun saveRecord() {
        // saveTime is stamped at save time, and type is always 3 for records written from this
        // screen.
        editRecord.apply {
            saveTime = System.currentTimeMillis()
            type = 3
        }
        editRecord.save()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a VIP state gained in VipActivity hides the watermark controls
        // on return; nothing here shows them again.
        if (UserManager.getInstance().isVip) {
            binding.tvHasWatermark.visibility = View.GONE
            binding.clBtnSaveVip.visibility = View.GONE
            binding.ivWatermark.visibility = View.GONE
        }
    }

    /**
     * Deletes the earlier capture first, so repeated previews and saves leave only one file in
     * cachePhotoPath; the empty check covers the first call.
     */
    private fun updateSavePath(bitmap: Bitmap){
        if (editRecord.savePath.isNotEmpty()){
            FileUtils.deleteFile(editRecord.savePath)
        }
        editRecord.savePath = BitmapUtils.saveAsJpegInDir(bitmap, App.getInstance().cachePhotoPath)
    }

    private fun onOriginalPreviewTouch(view: View, event: MotionEvent): Boolean {
        // Shows the original only while the press lasts, and hides it again on UP or CANCEL;
        // returning false lets the view's own touch handling still run.
        binding.ivOriginal.visibility = if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) View.GONE else View.VISIBLE
        return false
    }

    private fun onImagePicked(result: MediaPickerResult) {
        // Only a completed pick starts extraction, and only the first chosen item is used.
        if (result.isPicker) {
            extractSubject(result.first)
        }
    }

    private fun onSaveResult(result: ActivityResult) {
        // Only RESULT_OK from the comparison screen stores the record and closes the editor; any
        // other result leaves editing open.
        if (result.resultCode == Activity.RESULT_OK) {
            saveRecord()
            finish()
        }
    }

    private fun onEraseTouch(view: View, event: MotionEvent): Boolean {
        // Every touch is forwarded to the eraser and consumed, so the eraser gets the whole
        // gesture.
        binding.eraserView.onTouch(event)
        return true
    }

    private fun onDrawStateChanged(hasDrawn: Boolean) {
        // The undo and reset buttons are highlighted only while the eraser reports strokes.
        binding.sixthActionButton.isSelected = hasDrawn
        binding.thirdActionButton.isSelected = hasDrawn
    }

    private fun onCategoryChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // An unknown checkedId keeps the current list, but the selection still resets to 0 and
            // the divider is repainted, so the preview matches the first item of the list shown.
            R.id.optionBase -> backgroundAdapter.setList(Background.loadBase())
            R.id.optionCandy -> backgroundAdapter.setList(Background.loadCandy())
            R.id.optionSenior -> backgroundAdapter.setList(Background.loadSenior())
        }
        backgroundAdapter.setSelectedPosition(0)
        refreshBackgroundPreview()
    }

    private fun onBackgroundSelected(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (ClickDebounce.isFastClick()) {
            return
        }
        // The divider is repainted only when setSelectedPosition returns true.
        if (backgroundAdapter.setSelectedPosition(position)) {
            refreshBackgroundPreview()
        }
    }

    private fun refreshBackgroundPreview() {
        val background = backgroundAdapter.selectedItem ?: return
        // More than one color gives a top-to-bottom gradient, and one color gives a solid fill;
        // colors[0] needs at least one entry in each Background.
        if (background.colors.size > 1) {
            val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, background.colors)
            binding.divider.background = drawable
        } else {
            binding.divider.setBackgroundColor(background.colors[0])
        }
    }

    private fun setupListeners() {
        binding.eraserView.setOnTouchListener { view, event -> onEraseTouch(view, event) }
        binding.qibEraser.clickWithTrigger(200L) {
            // Turning the eraser on swaps the background panel for the eraser tools; turning it
            // off calls reset first, so strokes that were not confirmed with fifthActionButton are
            // dropped.
            binding.qibEraser.isSelected = !binding.qibEraser.isSelected
            if (binding.qibEraser.isSelected) {
                binding.clBg.visibility = View.INVISIBLE
                binding.clEraser.visibility = View.VISIBLE
                binding.eraserView.isErase = true
            } else {
                binding.eraserView.reset()
                binding.eraserView.isErase = false
                binding.clEraser.visibility = View.GONE
                binding.clBg.visibility = View.VISIBLE
            }
        }
        binding.eraserView.setDrawCallBack { onDrawStateChanged(it) }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Label and brush size follow progress: progress 0 gives "+1" and size 5f, and
                // progress 10 gives "+11" and size 15f.
                binding.secondLabel.text = "+" + (progress + 1)
                binding.eraserView.setSize(progress + 5f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        binding.sixthActionButton.clickWithTrigger(200L) {
            binding.eraserView.undo()
        }
        binding.thirdActionButton.clickWithTrigger(200L) {
            binding.eraserView.reset()
        }
        binding.firstActionButton.clickWithTrigger(200L) {
            // Reuses the qibEraser click, so both buttons share the same toggle logic.
            binding.qibEraser.performClick()
        }
        // Leaves eraser mode without reset, unlike the qibEraser toggle; when strokes were made,
        // the erased bitmap is set back into the view with false, whereas a newly shown subject
        // uses true.
        binding.fifthActionButton.clickWithTrigger(200L) {
            binding.sixthActionButton.isSelected = false
            binding.thirdActionButton.isSelected = false
            binding.qibEraser.isSelected = false
            binding.eraserView.isErase = false
            binding.clEraser.visibility = View.GONE
            binding.clBg.visibility = View.VISIBLE
            if (binding.eraserView.isDoErase()) {
                binding.eraserView.setBitmap(
                    binding.eraserView.getBitmap(),
                    false
                )
            }
        }
        binding.qibReview.setOnTouchListener { view, event ->
            onOriginalPreviewTouch(
                view, event
            )
        }
    }

    private fun registerImagePicker() {
        // The upload placeholder and the underlined change link both launch the same picker.
        val pickImage = registerForActivityResult(MediaPickerContract()) { onImagePicked(it) }
        binding.ivUploadImg.clickWithTrigger(200L) {
            pickImage.launch(AppDataHelper.createPicker())
        }
        binding.qtvChangeImg.paint.isUnderlineText = true
        binding.qtvChangeImg.clickWithTrigger(200L) { pickImage.launch(AppDataHelper.createPicker()) }
    }

    private fun setupBackgroundList() {
        binding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            onCategoryChanged(
                group,
                checkedId
            )
        }
        backgroundAdapter = BackgroundAdapter()
        backgroundAdapter.setOnItemClickListener { adapter, view, position ->
            onBackgroundSelected(
                adapter,
                view,
                position
            )
        }
        // Six swatches per row; with change animations off, an item change is redrawn in place
        // without a cross-fade.
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 6)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.adapter = backgroundAdapter
        // Paints the divider for any item already selected; returns early when there is none.
        refreshBackgroundPreview()
    }

    private fun setupBottomActions() {
        binding.panelMiddle.clickWithTrigger(200L) {
            if (binding.ivUploadImg.visibility != View.VISIBLE) {
                val dialog = LoadingDialog(mContext, "正在替换背景中···");
                dialog.show()
                thread {
                    // The capture holds the subject over the painted divider; updateSavePath keeps
                    // this capture without the watermark pass.
                    val bitmap = BitmapUtils.captureView(binding.flEdit)
                    updateSavePath(bitmap)
                    // tvHasWatermark is visible only for non-VIP users (onResume hides it for
                    // VIP), so only they get the drawOnBackground version saved.
                    if (binding.tvHasWatermark.visibility == View.VISIBLE) {
                        BitmapUtils.saveAsJpeg(BitmapUtils.drawOnBackground(bitmap))
                    } else {
                        BitmapUtils.saveAsJpeg(bitmap)
                    }
                    runOnUiThread {
                        dialog.dismiss()
                        Toast.makeText(this@BackgroundActivity, "已成功保存到手机", Toast.LENGTH_SHORT)
                            .show()
                        // The result is set before saveRecord and finish, so the caller sees
                        // RESULT_OK.
                        setResult(Activity.RESULT_OK)
                        saveRecord()
                        finish()
                    }
                }
            }
        }
        // Like the other actions, the VIP button reacts only once an image is loaded.
        binding.clBtnSaveVip.clickWithTrigger(200L) { if (binding.ivUploadImg.visibility != View.VISIBLE) VipActivity.start(mContext) }
    }

    private fun extractSubject(image: MediaModel) {
        val dialog = LoadingDialog(mContext, "正在提取主体中···");
        dialog.show()
        // editRecord.img changes only on success, so a failed extraction keeps the earlier image
        // and cut-out.
        BaiduImageApi.segmentHuman(
            image.path,
            object : ApiCallback<BaiduApiModel> {
                override fun onSuccess(result: BaiduApiModel) {
                    // Decoding and writing the files run off the main thread; the old bodyPath
                    // file is deleted before the new one is written.
                    thread {
                        editRecord.img = image.path
                        val bitmap = BitmapUtils.decodeBase64ToBitmap(result.foreground)
                        if (editRecord.bodyPath.isNotEmpty()) {
                            FileUtils.deleteFile(editRecord.bodyPath)
                        }
                        editRecord.bodyPath =
                            BitmapUtils.saveAsPngInDir(bitmap, App.getInstance().cachePhotoPath)
                        // This second copy in cacheTempPath is what ivOriginal loads, so bodyPath
                        // stays as the stored record's file.
                        val tempPath = BitmapUtils.saveAsPngInDir(bitmap, App.getInstance().cacheTempPath)
                        runOnUiThread {
                            dialog.dismiss()
                            showEditedImage(image, bitmap, tempPath)
                        }
                    }
                }

                override fun onError(msg: String) {
                    // The callback's thread is not assumed, so the dialog and the tip go through
                    // runOnUiThread.
                    runOnUiThread {
                        dialog.dismiss()
                        showSuccessTip(msg);
                    }
                }
            }
        )
    }

    /**
     * Swaps the upload placeholder for the editing controls, and shows the watermark only for
     * non-VIP users.
     */
    private fun showEditedImage(image: MediaModel, bitmap: Bitmap, path:String) {
        binding.ivUploadImg.visibility = View.GONE
        binding.qtvChangeImg.visibility = View.VISIBLE
        binding.qibEraser.visibility = View.VISIBLE
        binding.qibReview.visibility = View.VISIBLE
        binding.flEdit.visibility = View.VISIBLE
        if (!UserManager.getInstance().isVip){
            binding.ivWatermark.visibility = View.VISIBLE
        }
        // showSize keeps the size of flEdit before any resize, so later fits use those first
        // bounds, not the frame already shrunk by fitPreviewSize.
        if (showSize != null) {
            fitPreviewSize(image.width, image.height)
            binding.eraserView.setBitmap(bitmap, true)
            Glide.with(mContext).load(path).into(binding.ivOriginal)
        } else {
            // The edit area size is only known after layout
            binding.flEdit.post {
                showSize = Size(binding.flEdit.width, binding.flEdit.height)
                fitPreviewSize(image.width, image.height)
                binding.eraserView.setBitmap(bitmap, true)
                Glide.with(mContext).load(path).into(binding.ivOriginal)
            }
        }
    }

    /**
     * Fits the image ratio inside showSize. With a 1000x1200 area (0.833) and a 3000x2000 image,
     * scale 1.5 is wider, giving 1000x666; a 1000x2000 image has scale 0.5, giving 600x1200.
     */
    private fun fitPreviewSize(width: Int, height: Int) {
        val lp: ViewGroup.LayoutParams = binding.flEdit.layoutParams
        val scale = width / height.toFloat()
        if (scale > showSize!!.width / showSize!!.height.toFloat()) {
            lp.width = showSize!!.width
            lp.height = (showSize!!.width / scale).toInt()
        } else {
            lp.width = (scale * showSize!!.height).toInt()
            lp.height = showSize!!.height
        }
        binding.flEdit.layoutParams = lp
    }
}
