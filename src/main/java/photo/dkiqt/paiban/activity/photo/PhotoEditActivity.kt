/*
 * Runs the ID-photo editing screen, where a portrait is placed on a canvas shaped like the chosen
 * print size and edited with background colours, beauty filters, an eraser and clothing stickers.
 * init reads either a saved EditRecord or an IdPhoto plus image path, wires every control, then
 * sizes the canvas after layout and calls imgBeauty, which reloads mPath with Glide, optionally
 * filters it on a worker thread and hands it to paintImageView. mPath, smoothLevel, whiteLevel,
 * clothingSelection and editRecord are shared across handlers. Saving captures the edited view,
 * merges clothing, writes a PNG off the UI thread, opens PhotoSaveActivity through mTurnSave and,
 * on RESULT_OK, stores editRecord and closes.
 */
package photo.dkiqt.paiban.activity.photo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.activity.order.ManualServiceActivity
import photo.dkiqt.paiban.adapter.BackgroundAdapter
import photo.dkiqt.paiban.adapter.ClothingAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.PaibanEditBinding
import photo.dkiqt.paiban.entity.Background
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.entity.IdPhoto
import photo.dkiqt.paiban.loginAndVip.ui.LoginIndexActivity
import photo.idphoto.paiban.util.AnalyticsHelper
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.IdPhotoDao
import photo.idphoto.paiban.util.ViewClickUtils
import photo.dkiqt.paiban.view.dialog.LoadingDialog
import photo.dkiqt.paiban.view.dialog.TipEditDialog
import photo.dkiqt.paiban.view.stickers.StickerUtils

/**
 * 照片编辑页
 */
@SuppressLint("All")
class PhotoEditActivity : BaseActivity() {
    /**
     * Assigned in createContentView; every handler reaches views through it.
     */
    private lateinit var mBinding: PaibanEditBinding
    /**
     * Image that imgBeauty reloads on every adjustment, so filters start from this file rather
     * than stacking; shortDoneBtn repoints it to the erased PNG.
     */
    private lateinit var mPath: String
    /**
     * Size spec whose print width and height set the canvas ratio and whose title is stored in
     * editRecord.
     */
    private lateinit var mIdPhoto: IdPhoto

    //背景色列表
    private lateinit var mBackgroundAdapter: BackgroundAdapter
    /**
     * Clothing list, refilled per gender in initClothingList.
     */
    private lateinit var mClothingAdapter: ClothingAdapter

    // 磨皮和美白级别
    private var smoothLevel = 0f
    /**
     * smoothLevel is slider progress times 5 and whiteLevel is progress divided by 10; 0 for both
     * means imgBeauty skips filtering.
     */
    private var whiteLevel = 0f


    /**
     * Registered in init and launched by saveElectronic; its callback decides whether the editor
     * closes.
     */
    private lateinit var mTurnSave: ActivityResultLauncher<Intent>
    /**
     * Last clothing item picked, kept so its highlight can be restored when the gender list is
     * swapped.
     */
    private var clothingSelection = Pair(0, "")
    /**
     * A new record per screen, not the one passed in; saveElectronic and the mTurnSave callback
     * fill and save it.
     */
    private val editRecord = EditRecord()

    /**
     * Two entry points; init reads "record" first and otherwise needs both "model" and "path".
     */
    companion object Launcher {
        fun startWithRecord(context: Context, record: EditRecord) {
            context.startActivity<PhotoEditActivity>("record" to record)
        }

        fun startWithModel(context: Context, model: IdPhoto, path: String) {
            context.startActivity<PhotoEditActivity>("model" to model, "path" to path)
        }
    }

    /**
     * Inflates the binding and keeps it in mBinding before init uses it.
     */
    override fun createContentView(): View {
        mBinding = PaibanEditBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        // A record extra wins over model/path, so reopening an earlier edit restores its spec and
        // the copied body image.
        val record = getIntentExtra("record") as EditRecord?

        if (record != null) {
            // The spec is found again by title; if none matches, the screen closes before any
            // listener is wired or lateinit field is read.
            val photo = IdPhotoDao.findByTitle(record.idPhotoTitle)
            if (photo == null) {
                finish()
                return
            }
            mIdPhoto = photo
            mPath = record.bodyPath
        } else {
            val model = getIntentExtra("model") as IdPhoto?
            val path = intent.getStringExtra("path")
            // Without a model or a non-empty path there is nothing to edit, so the screen closes
            // at once.
            if (model == null || path.isNullOrEmpty()) {
                finish()
                return
            }
            mIdPhoto = model
            mPath = path
        }

        // 顶部栏
        mBinding.topbar.setTitle(mIdPhoto.title)
        // Back button closes the screen with the same 200 ms double-tap guard used by the other
        // buttons.
        mBinding.topbar.addLeftBackImageButton().setOnClickListener {
            // 200ms 内的重复点击忽略
            val now = System.currentTimeMillis()
            // Debounce: a tap counts only if more than 200 ms have passed since the last accepted
            // tap on this view, e.g. taps at 1000 and 1150 ms keep only the first; Checkable views
            // always pass.
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                finish()
            }
        }

        // 尺寸切换
        mBinding.sizeToggle.setOnCheckedChangeListener { _, id ->
            when (id) {
                // Plain mode hides the typesetting sheet.
                R.id.rb_no -> {
                    mBinding.clTypeTypesettingPhoto.visibility = View.GONE
                }
                R.id.rb_yes -> {
                    // Typesetting mode captures the canvas as it looks now, so later edits are not
                    // on the sheet until this is toggled again.
                    mBinding.clTypeTypesettingPhoto.visibility = View.VISIBLE
                    // 排版模式下预排版照片
                    val capture = BitmapUtils.captureView(mBinding.canvasContainer)
                    // After the layout pass, so the sheet is laid out at the shown view's size.
                    mBinding.typesetPhotoView.post { mBinding.typesetPhotoView.setBitmap(capture, mIdPhoto) }
                }
            }
        }
        // Sets labels and schedules the canvas sizing and first image load.
        initSizeLabels()

        // 橡皮擦
        initEraser()

        // While a finger is down, the original image is shown over the edited one and hidden on UP
        // or CANCEL; returning false lets the touch continue to the views underneath.
        mBinding.bigPhotoContainer.setOnTouchListener { _, event ->
            mBinding.ivOriginal.visibility =
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) View.GONE else View.VISIBLE
            false
        }

        // 服装、背景色和美容调节切换
        mBinding.bottomToggle.setOnCheckedChangeListener { _, id ->
            when (id) {
                // Each tab shows exactly one of the three panels and hides the other two.
                R.id.rb_beauty -> {
                    mBinding.clBg.visibility = View.GONE
                    mBinding.clBeauty.visibility = View.VISIBLE
                    mBinding.clClothing.visibility = View.GONE
                }
                R.id.rb_background -> {
                    mBinding.clBg.visibility = View.VISIBLE
                    mBinding.clBeauty.visibility = View.GONE
                    mBinding.clClothing.visibility = View.GONE
                }
                R.id.rb_clothes -> {
                    mBinding.clBg.visibility = View.GONE
                    mBinding.clBeauty.visibility = View.GONE
                    mBinding.clClothing.visibility = View.VISIBLE
                }
            }
            // Refreshes the tip text to match the newly checked button.
            updateHint()
        }
        //颜色
        initBackground()
        // Beauty sliders and clothing list are wired after the background list, each in its own
        // init method.
        initBeautySliders()
        initClothingList()

        // Opens the manual service screen, debounced like the other buttons.
        mBinding.questionLl.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                ManualServiceActivity.start(mContext)
            }
        }

        // On RESULT_OK, stores the saved path (empty if none is returned), time and type 1 next to
        // the title and bodyPath set before launch, saves the record and closes; any other result
        // keeps the editor open for further changes.
        mTurnSave = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                editRecord.savePath = it.data?.getStringExtra("path") ?: ""
                editRecord.saveTime = System.currentTimeMillis()
                editRecord.type = 1
                editRecord.save()
                // 结束页面
                finish()
            }
        }
        // Export needs a signed-in user; otherwise the login screen opens and nothing is saved.
        mBinding.nextLl.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                if (UserManager.getInstance().isLoggedIn) {
                    saveElectronic()
                } else {
                    LoginIndexActivity.start(mContext)
                }
            }
        }
    }

    /**
     * 标签
     */
    private fun initSizeLabels() {
        // Electronic size is shown in pixels and print size in millimetres.
        mBinding.widthText.text = StringBuilder().append(mIdPhoto.electronicWidth).append("px").toString()
        mBinding.heightText.text = StringBuilder().append(mIdPhoto.electronicHeight).append("px").toString()

        mBinding.printWidthText.text = StringBuilder().append(mIdPhoto.printingWidth).append("mm").toString()
        mBinding.printHeightText.text = StringBuilder().append(mIdPhoto.printingHeight).append("mm").toString()
        // 设置照片的显示大小
        //尺寸比例
        mBinding.canvasContainer.post {
            // Read inside post so the container has been measured; before layout both would be 0.
            val width: Int = mBinding.canvasContainer.width
            val height: Int = mBinding.canvasContainer.height
            val layoutParams = mBinding.canvasContainer.layoutParams
            // Fits the print ratio inside the container with integer maths, e.g. a 600x1000
            // container and a 35x45 mm spec give 1000*35/45 = 777, 600 < 777, so width stays 600
            // and height becomes 600*45/35 = 771; otherwise only the width shrinks. printingHeight
            // and printingWidth must be non-zero.
            if (width < height * mIdPhoto.printingWidth / mIdPhoto.printingHeight) {
                layoutParams.width = width
                layoutParams.height = width * mIdPhoto.printingHeight / mIdPhoto.printingWidth
            } else {
                layoutParams.width = height * mIdPhoto.printingWidth / mIdPhoto.printingHeight
            }
            mBinding.canvasContainer.layoutParams = layoutParams

            // 设置照片，处理磨皮和美白
            imgBeauty(true)
            // The tip dialog appears each time this screen sets up.
            TipEditDialog(mContext).show()
        }

        // Touches on the sticker layer are forwarded to paintImageView so eraser strokes reach the
        // image beneath it.
        mBinding.stickerView.setMyOnTouchListener{e-> mBinding.paintImageView.onTouch(e)}
    }

    private fun saveElectronic() {
        // Only the image layer is captured; the background colour is not in this bitmap and is
        // passed separately to PhotoSaveActivity.
        var saveBitmap = BitmapUtils.captureView(mBinding.paintImageView)
        val hasClothing = mBinding.stickerView.isNoneSticker.not()
        // Clothing is merged on top only when the sticker view holds at least one sticker.
        if (hasClothing) {
            saveBitmap = BitmapUtils.mergeScaled(saveBitmap, mBinding.stickerView.createBitmap())
        }
        val loadingDialog = LoadingDialog(mContext, "正在生成电子照中···")
        loadingDialog.show()
        // File writes run off the UI thread behind the loading dialog.
        thread {
            val path = BitmapUtils.saveAsPngInDir(saveBitmap, App.getInstance().cacheTempPath)
            // A body copy is made once per record; a second export from the same screen reuses the
            // path from the first.
            var bodyPath: String = editRecord.bodyPath
            if (bodyPath.isEmpty()) {
                bodyPath =
                    App.getInstance().cachePhotoPath + "/" + BitmapUtils.newPngFileName()
                // Copies whatever mPath points to at that moment, which is the erased PNG if the
                // eraser was confirmed.
                FileUtils.copyFile(mPath, bodyPath)
            }

            // Record fields are set on the UI thread before launch, so the result callback sees
            // them.
            runOnUiThread {
                loadingDialog.dismiss()
                editRecord.idPhotoTitle = mIdPhoto.title
                editRecord.bodyPath = bodyPath
                mTurnSave.launch(
                    PhotoSaveActivity.createIntent(
                        mContext,
                        path,
                        mIdPhoto,
                        mBackgroundAdapter.selectedItem,
                        hasClothing
                    )
                )
            }
        }
    }

    /**
     * 背景色
     */
    private fun updateBackground() {
        // With no selection the previous background stays as it is.
        val selectedItem = mBackgroundAdapter.selectedItem
        if (selectedItem == null) {
            return
        }
        // Several colours make a top-to-bottom gradient; a single colour is set as a solid fill,
        // so colors must not be empty.
        if (selectedItem.colors.size > 1) {
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, selectedItem.colors
            )
            mBinding.previewBackgroundView.background = drawable
        } else {
            mBinding.previewBackgroundView.setBackgroundColor(selectedItem.colors[0])
        }
    }

    /**
     * Tip text follows whichever of the three radio buttons is checked; if none is, the text is
     * left unchanged.
     */
    private fun updateHint() {
        if (mBinding.pinchRb.isChecked) {
            mBinding.eraserTip.text = "注：双指可自由调整人像大小"
        } else if (mBinding.beautyRb.isChecked) {
            mBinding.eraserTip.text = "注：点击后可调整美颜"
        } else if (mBinding.colorRb.isChecked) {
            mBinding.eraserTip.text = "注：点击服饰可调整位置大小"
        }
    }

    /**
     * 磨皮和美白处理
     */
    private fun imgBeauty(center: Boolean = false) {
        // Reloads the source file each time, so a new slider value replaces the previous filter
        // instead of adding to it.
        Glide.with(mContext).asBitmap().load(mPath).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (center) {
                    mBinding.ivOriginal.setImageBitmap(Bitmap.createBitmap(resource))
                }
                val photo = Bitmap.createBitmap(resource)
                // With both levels at 0 the loaded bitmap is shown directly, without the loading
                // dialog or a worker thread.
                if (smoothLevel == 0f && whiteLevel == 0f) {
                    mBinding.paintImageView.setBitmap(photo, center)
                } else {
                    // The dialog cannot be dismissed, blocking input until filtering finishes.
                    showUncancelableLoading()
                    thread {
                        // Smoothing runs before whitening, and each runs only when its level is
                        // above 0.
                        if (smoothLevel > 0) {
                            PhotoProcessing.handleSmooth(photo, smoothLevel)
                        }
                        if (whiteLevel > 0) {
                            PhotoProcessing.handleWhiteSkin(photo, whiteLevel)
                        }
                        // Views are only touched back on the UI thread.
                        runOnUiThread {
                            dismissLoadingDialog()
                            mBinding.paintImageView.setBitmap(photo, center)
                        }
                    }
                }
            }

            // Nothing to release, as the bitmap is handed to views in onResourceReady.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
    /**************************颜色列表开始************/
    private fun initBackground() {
        // Switching tabs swaps the colour set, selects its first entry and repaints the preview at
        // once.
        mBinding.backgroundTabsRg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.background_tab_basic -> mBackgroundAdapter.setList(Background.loadBase())
                R.id.background_tab_popular -> mBackgroundAdapter.setList(Background.loadCandy())
                R.id.background_tab_senior -> mBackgroundAdapter.setList(Background.loadSenior())
            }
            mBackgroundAdapter.setSelectedPosition(0)
            updateBackground()
        }

        mBackgroundAdapter = BackgroundAdapter()
        // Fast repeat taps are dropped, and the preview is repainted only when setSelectedPosition
        // returns true.
        mBackgroundAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickDebounce.isFastClick()) return@setOnItemClickListener
            if (mBackgroundAdapter.setSelectedPosition(position)) {
                updateBackground()
            }
        }

        // Six swatches per row; change animations are off so rebinding a selected item does not
        // cross-fade.
        mBinding.backgroundRecyclerView.layoutManager = GridLayoutManager(mContext, 6)
        (mBinding.backgroundRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.backgroundRecyclerView.adapter = mBackgroundAdapter

        // Paints the initial selection, if the adapter has one.
        updateBackground()
    }

    /**
     * 美颜调节滑块（磨皮和美白）
     */
    private fun initBeautySliders() {
        // smoothBtn starts highlighted, matching both levels being 0.
        mBinding.smoothBtn.setSelected(true)
        // Acts as a reset: highlights itself, sets both levels to 0 and reloads the unfiltered
        // image; ignored while the adjust panel is open.
        mBinding.smoothBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                if (mBinding.clBeautyAdjust.visibility != View.VISIBLE) {
                    mBinding.smoothBtn.setSelected(true)
                    mBinding.whiteBtn.setSelected(false)
                    mBinding.defaultBtn.setSelected(false)
                    smoothLevel = 0f
                    whiteLevel = 0f
                    imgBeauty()
                }
            }
        }
        // Opens the adjust panel bound to smoothLevel, with progress = smoothLevel / 5, e.g. 20
        // shows +4.
        mBinding.whiteBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                if (mBinding.clBeautyAdjust.visibility != View.VISIBLE) {
                    mBinding.smoothBtn.setSelected(false)
                    mBinding.whiteBtn.setSelected(true)
                    mBinding.defaultBtn.setSelected(false)
                    mBinding.beautyTitle.text = "磨皮"
                    mBinding.beautyProgress.progress = (smoothLevel / 5).toInt()
                    mBinding.beautyValue.text = "+" + mBinding.beautyProgress.getProgress()
                    QMUIViewHelper.slideIn(mBinding.clBeautyAdjust, 200, null, true, QMUIDirection.RIGHT_TO_LEFT)
                }
            }
        }
        // Opens the adjust panel bound to whiteLevel, with progress = whiteLevel * 10, e.g. 0.7
        // shows +7.
        mBinding.defaultBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                if (mBinding.clBeautyAdjust.visibility != View.VISIBLE) {
                    mBinding.smoothBtn.setSelected(false)
                    mBinding.whiteBtn.setSelected(false)
                    mBinding.defaultBtn.setSelected(true)
                    mBinding.beautyTitle.text = "美颜"
                    mBinding.beautyProgress.progress = (whiteLevel * 10).toInt()
                    mBinding.beautyValue.text = "+" + mBinding.beautyProgress.getProgress()
                    QMUIViewHelper.slideIn(mBinding.clBeautyAdjust, 200, null, true, QMUIDirection.RIGHT_TO_LEFT)
                }
            }
        }
        // Slides the panel out, which also re-enables the three beauty buttons that check its
        // visibility.
        mBinding.beautyCloseBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                QMUIViewHelper.slideOut(mBinding.clBeautyAdjust, 200, null, true, QMUIDirection.LEFT_TO_RIGHT)
            }
        }
        mBinding.beautyProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Updates the level and label live; the level written depends on which button is
            // highlighted, e.g. progress 4 gives smoothLevel 20 and progress 7 gives whiteLevel
            // 0.7.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (mBinding.defaultBtn.isSelected) {
                    whiteLevel = mBinding.beautyProgress.getProgress() / 10f
                } else {
                    smoothLevel = mBinding.beautyProgress.getProgress() * 5f
                }
                mBinding.beautyValue.text = "+" + mBinding.beautyProgress.getProgress()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The image is reprocessed only when the drag ends, so one load and filter pass runs
            // per drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                imgBeauty()
            }
        })
    }

    /*******************服饰开始************/
    private fun initClothingList() {
        // After swapping the gender list, the previous pick is highlighted again if it exists in
        // the new list and scrolled into view; a negative position means it is absent.
        mBinding.genderRg.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rb_child -> mClothingAdapter.setGender("child")
                R.id.rb_man -> mClothingAdapter.setGender("man")
                R.id.rb_woman -> mClothingAdapter.setGender("woman")
            }
            mClothingAdapter.setSelectedPosition(mClothingAdapter.getItemPosition(clothingSelection))
            if (mClothingAdapter.getSelectedPosition() >= 0) {
                mBinding.clothesRecyclerView.scrollToPosition(mClothingAdapter.getSelectedPosition())
            }
        }
        mClothingAdapter = ClothingAdapter()
        // Fast repeat taps are dropped; a new selection replaces every sticker, so at most one
        // clothing item is shown.
        mClothingAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickDebounce.isFastClick()) return@setOnItemClickListener
            if (mClothingAdapter.setSelectedPosition(position)) {
                clothingSelection = mClothingAdapter.getItem(position)
                mBinding.stickerView.removeAllStickers()
                showUncancelableLoading()
                // The loading dialog closes in the callback once the sticker has been added.
                StickerUtils.addBottomSticker(mBinding.stickerView, clothingSelection.second) {
                    dismissLoadingDialog()
                }
            }
        }
        // Clothing scrolls horizontally with change animations off, as in the background grid.
        mBinding.clothesRecyclerView.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (mBinding.clothesRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.clothesRecyclerView.adapter = mClothingAdapter
        // Loads the default list only after the adapter is attached to the RecyclerView.
        mClothingAdapter.setGender("woman")
    }


    /*****************橡皮擦开始************/
    private fun initEraser() {
        // Undo and reset are applied to paintImageView's strokes.
        mBinding.undoBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                mBinding.paintImageView.undo()
            }
        }
        mBinding.resetBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                mBinding.paintImageView.reset()
            }
        }

        // 痕迹显示/隐藏
        mBinding.paintImageView.setDrawCallBack { hasDraw: Boolean ->
            mBinding.undoBtn.isSelected = hasDraw
            // Undo and reset are highlighted only while strokes exist.
            mBinding.resetBtn.isSelected = hasDraw
            // The tip changes between erasing and restoring depending on whether anything has been
            // drawn.
            mBinding.eraserTip.text =
                if (hasDraw) "注：可恢复被擦除的部分" else "注：可擦除人物多余的细节"
        }
        //进度条监听
        mBinding.brushSizeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Label and brush size use different offsets, e.g. progress 0 shows +1 with a size of
            // 5.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mBinding.brushSizeText.text = "+" + (progress + 1)
                mBinding.paintImageView.setSize((progress + 5).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Toggles eraser mode; content is made INVISIBLE so it keeps its layout space, and
        // stickers are locked so touches reach the image.
        mBinding.eraserBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                mBinding.eraserBtn.isSelected = mBinding.eraserBtn.isSelected.not()
                if (mBinding.eraserBtn.isSelected) {
                    mBinding.clEraser.visibility = View.VISIBLE
                    mBinding.clContent.visibility = View.INVISIBLE
                    mBinding.paintImageView.setErase(true)
                    mBinding.stickerView.setLocked(true)
                    mBinding.eraserTip.text = "注：可擦除人物多余的细节"
                } else {
                    // Leaving through the toggle discards all strokes before unlocking the
                    // stickers.
                    mBinding.paintImageView.reset()
                    mBinding.paintImageView.setErase(false)
                    mBinding.stickerView.setLocked(false)
                    mBinding.clEraser.visibility = View.GONE
                    mBinding.clContent.visibility = View.VISIBLE
                    updateHint()
                }
            }
        }
        // Reuses the toggle, so closing from the panel leaves eraser mode and discards strokes.
        mBinding.eraserCloseBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                mBinding.eraserBtn.performClick()
            }
        }
        // Confirms the eraser: the mode state is cleared directly instead of through the toggle,
        // so reset() is not called.
        mBinding.shortDoneBtn.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, now)
                mBinding.undoBtn.isSelected = false
                mBinding.resetBtn.isSelected = false
                mBinding.eraserBtn.isSelected = false
                mBinding.stickerView.setLocked(false)
                mBinding.paintImageView.setErase(false)
                mBinding.clEraser.visibility = View.GONE
                mBinding.clContent.visibility = View.VISIBLE
                // Keeps the strokes: the erased bitmap becomes the view's image and is written as
                // a PNG behind a loading dialog. mPath then points at it, set on the UI thread
                // before anything else can run, so later beauty reloads start from the erased image.
                if (mBinding.paintImageView.isDoErase) {
                    val bitmap = mBinding.paintImageView.getBitmap()
                    mBinding.paintImageView.setBitmap(bitmap, false)
                    showUncancelableLoading()
                    thread {
                        val path =
                            BitmapUtils.saveAsPngInDir(bitmap, App.getInstance().cacheTempPath)
                        runOnUiThread {
                            mPath = path
                            dismissLoadingDialog()
                        }
                    }
                }
                // Restores the tip for the current tab now that eraser mode has ended.
                updateHint()
            }
        }
    }

    /**
     * Page tracking ends on pause and restarts on resume, so each visible period is recorded once.
     */
    override fun onPause() {
        super.onPause()
        AnalyticsHelper.onPageEnd("照片编辑页")
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.onPageStart("照片编辑页")
    }
}
