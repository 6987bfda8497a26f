/*
 * Lets the user choose an ID-photo spec from type tabs, a size list, a search screen or a
 * custom-size dialog, and keeps it in mIdPhoto, which every preview and save needs.
 * updateSizeLabels resizes the image view to the spec's aspect ratio. saveWithCrop crops, scales,
 * tags the dpi and compresses on a worker thread, copies source and result into the photo cache
 * for the EditRecord, then saves to the gallery or opens the comparison screen. Size lists load
 * off the main thread through SizeListLoader and are kept per type in sizeCache. tvHasWatermark's
 * visibility acts as the VIP gate: onResume hides it for a VIP, and saveWithCrop reads it to
 * choose the watermarked save.
 */
package photo.dkiqt.paiban.activity.tools

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.utils.MediaUtils
import id.zelory.compressor.Compressor
import kotlinx.coroutines.runBlocking
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.activity.PreviewComparisonActivity
import photo.dkiqt.paiban.adapter.IdPhotoAdapter
import photo.dkiqt.paiban.adapter.TabAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.EditFormBinding4
import photo.dkiqt.paiban.binding.SizeBinding
import photo.dkiqt.paiban.entity.EditRecord
import photo.dkiqt.paiban.entity.IdPhoto
import photo.dkiqt.paiban.loginAndVip.ui.VipActivity
import photo.dkiqt.paiban.view.WatermarkTransformation
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.IdPhotoDao
import photo.idphoto.paiban.util.ViewClickUtils
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.max
import kotlin.math.min

/**
 * 尺寸裁剪: crops the picked photo (centre, at the chosen spec's aspect ratio) to the spec's pixel size.
 */
class SizeActivity : BaseActivity() {
    lateinit var mBinding: SizeBinding
    lateinit var mCustomDialog: Dialog
    lateinit var mTypeAdapter: TabAdapter
    lateinit var mSizeAdapter: IdPhotoAdapter
    lateinit var mTurnSearch: ActivityResultLauncher<Intent>
    private lateinit var turnPreview: ActivityResultLauncher<Intent>
    private lateinit var imagePath: String
    var mIdPhoto: IdPhoto? = null
    /**
     * Keyed by type name; once a type's list is loaded, loadSizes serves it from here without a
     * new query.
     */
    val sizeCache = HashMap<String, List<IdPhoto>>()
    /**
     * One record per activity: saveWithCrop fills its paths and title, and saveRecord stamps and
     * stores it, so a second crop reuses the same object.
     */
    private val editRecord = EditRecord()

    companion object {
        fun start(context: Context, media: MediaModel) {
            context.startActivity<SizeActivity>("model" to media)
        }

        fun startWithRecord(context: Context, record: EditRecord) {
            context.startActivity<SizeActivity>("record" to record)
        }
    }

    override fun createContentView(): View {
        mBinding = SizeBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        // A record from history wins over a media pick: its bodyPath is the source image and its
        // idPhotoTitle restores the spec. With neither extra the activity finishes and init
        // returns.
        val record = getIntentExtra("record") as EditRecord?
        imagePath = record?.bodyPath ?: (getIntentExtra("model") as MediaModel?)?.path ?: return finish()
        mIdPhoto = record?.let { IdPhotoDao.findByTitle(it.idPhotoTitle) }
        mBinding.topBar.setTitle("尺寸裁剪")
        val backButton = mBinding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(FinishClickListener(backButton, 200L, this))
        val previewButton = mBinding.topBar.addRightTextButton("预览", R.id.topBarPreview)
        previewButton.setOnClickListener(PreviewClickListener(previewButton, 200L, this))
        mBinding.tvSearch.setOnClickListener(SearchClickListener(mBinding.tvSearch, 200L, this))
        mBinding.clBtnSaveVip.setOnClickListener(VipClickListener(mBinding.clBtnSaveVip, 200L, this))
        mBinding.clSave.setOnClickListener(CropSaveClickListener(mBinding.clSave, 200L, this))
        // A spec from search replaces mIdPhoto and clears the list selection, since the found spec
        // need not be in the shown list.
        mTurnSearch = registerForActivityResult(StartActivityForResult()) {
            (it.data?.getParcelableExtra<IdPhoto>("model"))?.let { photo ->
                mIdPhoto = photo
                mSizeAdapter.selectedPosition = -1
                updateSizeLabels()
            }
        }
        // Only RESULT_OK from the comparison screen stores the record and closes; otherwise
        // editing goes on, though the preview crop already copied its files into the cache.
        turnPreview = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                saveRecord()
                finish()
            }
        }
        mTypeAdapter = TabAdapter()
        // Tab 0 opens the custom-size dialog instead of a list; other tabs load only when
        // setSelectedPosition returns true.
        mTypeAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                mCustomDialog.show()
            } else if (mTypeAdapter.setSelectedPosition(position)) {
                loadSizes(mTypeAdapter.getItem(position))
            }
        }
        mBinding.typeList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mBinding.typeList.adapter = mTypeAdapter
        mSizeAdapter = IdPhotoAdapter()
        mSizeAdapter.setOnItemClickListener { _, _, position ->
            if (mSizeAdapter.setSelectedPosition(position)) {
                mIdPhoto = mSizeAdapter.getItem(position)
                updateSizeLabels()
            }
        }
        mBinding.firstList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mBinding.firstList.adapter = mSizeAdapter
        // The first list loaded is that of the adapter's default tab.
        loadSizes(mTypeAdapter.getItem(mTypeAdapter.getSelectedPosition()))
        initCustomDialog()
        Glide.with(mContext).load(imagePath).transform(WatermarkTransformation()).into(mBinding.ivImage)
        // For a history record mIdPhoto is already set, so the frame takes the spec's ratio now;
        // for a new pick updateSizeLabels returns at once.
        updateSizeLabels()
    }

    override fun onResume() {
        super.onResume()
        // The label is checked first, so once hidden the VIP check is skipped; the image is
        // reloaded without WatermarkTransformation.
        if (mBinding.tvHasWatermark.visibility == View.VISIBLE && UserManager.getInstance().isVip()) {
            mBinding.tvHasWatermark.visibility = View.GONE
            mBinding.clBtnSaveVip.visibility = View.GONE
            Glide.with(mContext).load(imagePath).into(mBinding.ivImage)
        }
    }

    /**
     * On a miss the list appears only when the loader thread posts it; on a hit it is shown at
     * once and the selection is cleared.
     */
    private fun loadSizes(type: String) {
        val list = sizeCache[type]
        if (list == null) {
            thread(block = SizeListLoader(type, this))
        } else {
            mSizeAdapter.setList(list)
            mSizeAdapter.selectedPosition = -1
        }
    }

    private fun initCustomDialog() {
        val binding = EditFormBinding4.inflate(LayoutInflater.from(mContext))
        // readAndValidateSize reads tvLabel3 to tell the mode, so this text starts the dialog in
        // PX mode.
        binding.tvLabel3.text = "PX"
        binding.tvLabel4.text = "MM"
        binding.etWidth.addTextChangedListener(WidthTextWatcher(binding))
        binding.etHeight.addTextChangedListener(HeightTextWatcher(binding))
        // A dpi edit converts the typed width and height again.
        binding.etDpi.addTextChangedListener(WidthTextWatcher(binding))
        binding.etDpi.addTextChangedListener(HeightTextWatcher(binding))
        binding.ivIcon1.setOnClickListener(DismissDialogClickListener(binding.ivIcon1, 200L, this))
        binding.ivIcon2.setOnClickListener(UnitSwitchClickListener(binding.ivIcon2, 200L, binding))
        binding.ivIcon3.setOnClickListener(ApplySizeClickListener(binding.ivIcon3, 200L, this, binding))
        mCustomDialog = Dialog(mContext, R.style.dialog)
        mCustomDialog.setContentView(binding.root)
    }

    /**
     * A custom size from the dialog: in PX mode the typed values are pixels and the converted ones millimetres,
     * in MM mode the other way round. Null (with a toast) when a size or the dpi is out of range.
     */
    fun readAndValidateSize(binding: EditFormBinding4): IdPhoto? {
        val photo = IdPhoto()
        photo.title = "自定义"
        val px = binding.tvLabel3.text.toString() == "PX"
        // In PX mode pixels come from the edit fields and millimetres from tvLabel2 (width) and
        // tvLabel1 (height); in MM mode the two sources swap.
        photo.electronicWidth = AppDataHelper.getIntFromText(if (px) binding.etWidth else binding.tvLabel2)
        photo.electronicHeight = AppDataHelper.getIntFromText(if (px) binding.etHeight else binding.tvLabel1)
        photo.printingWidth = AppDataHelper.getIntFromText(if (px) binding.tvLabel2 else binding.etWidth)
        photo.printingHeight = AppDataHelper.getIntFromText(if (px) binding.tvLabel1 else binding.etHeight)
        // A blank dpi gives 300; the KB limits are parsed without a default.
        photo.dpi = AppDataHelper.getLongFromText(binding.etDpi, "300")
        photo.minSize = AppDataHelper.getLongFromText(binding.etSizeMin)
        photo.maxSize = AppDataHelper.getLongFromText(binding.etSizeMax)
        // Only the pixel size and dpi are checked; printing size and KB limits pass as parsed.
        // Example: width 0 fails, dpi 1601 fails, dpi 1 passes.
        if (photo.electronicWidth <= 0 || photo.electronicHeight <= 0) {
            showToast("请填写正确规格大小")
            return null
        }
        if (photo.dpi < 1 || photo.dpi > 1600) {
            showToast("分辨率需在1-1600之间")
            return null
        }
        return photo
    }

    /**
     * Shows the chosen spec and frames the photo at its aspect ratio: the frame shows what is saved.
     */
    fun updateSizeLabels() {
        val photo = mIdPhoto ?: return
        mBinding.tvSize.text = "${photo.title}  ${photo.electronicWidth}x${photo.electronicHeight}px"
        // post waits until flCrop is laid out so its size is known. Example: frame 600x800, spec
        // 295x413: scale = min(2.034, 1.937) = 1.937, so the view becomes 571x800.
        mBinding.flCrop.post {
            val scale = min(mBinding.flCrop.width / photo.electronicWidth.toFloat(), mBinding.flCrop.height / photo.electronicHeight.toFloat())
            val lp = mBinding.ivImage.layoutParams
            lp.width = (photo.electronicWidth * scale).toInt()
            lp.height = (photo.electronicHeight * scale).toInt()
            mBinding.ivImage.layoutParams = lp
        }
    }

    fun showToast(msg: String) {
        toast(msg)
    }

    /**
     * Crops the centre of the photo at the spec's aspect ratio, scales it to the spec's pixel size and compresses
     * it to the spec's KB limit; then opens the comparison (preview) or saves it to the phone (watermarked unless
     * VIP) and records it in History (type 2).
     */
    fun saveWithCrop(preview: Boolean = false) {
        // Without a spec nothing happens, not even the loading dialog.
        val photo = mIdPhoto ?: return
        showUncancelableLoading("正在裁剪中···")
        thread {
            val bitmap = BitmapUtils.loadRotatedBitmap(imagePath)
            // Using max keeps the cropped region inside the bitmap and min guards against rounding
            // past its edge. Example: a 1000x1000 bitmap and spec 295x413 give scale 0.413, w =
            // 714, h = 1000, a crop at x = 143, y = 0, then scaling to 295x413.
            val scale = max(photo.electronicWidth / bitmap.width.toFloat(), photo.electronicHeight / bitmap.height.toFloat())
            val w = min(bitmap.width, (photo.electronicWidth / scale).toInt())
            val h = min(bitmap.height, (photo.electronicHeight / scale).toInt())
            val crop = Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
            val sized = Bitmap.createScaledBitmap(crop, photo.electronicWidth, photo.electronicHeight, true)
            val temp = File(BitmapUtils.saveJpegWithDpiInDir(sized, photo.dpi, App.getInstance().cacheTempPath))
            // runBlocking waits on this worker thread for the suspending compress call, so the
            // next lines see the finished file.
            val result = runBlocking { Compressor.compress(mContext, temp, compressionPatch = SaveFileCompressor(this@SizeActivity)) }.absolutePath
            // The dpi is written again on the compressed file so the final output carries the
            // spec's dpi.
            AppDataHelper.setJpegDpi(File(result), photo.dpi)
            // These copies run for preview and save alike; bodyPath and savePath each get a fresh
            // file name, so the record does not depend on the picked file or the temp output
            // staying in place.
            editRecord.img = imagePath
            editRecord.idPhotoTitle = photo.title
            editRecord.bodyPath = App.getInstance().cachePhotoPath + "/" + FileUtils.newFileName() + ".jpg"
            FileUtils.copyFile(imagePath, editRecord.bodyPath)
            editRecord.savePath = App.getInstance().cachePhotoPath + "/" + FileUtils.newFileName() + ".jpg"
            FileUtils.copyFile(result, editRecord.savePath)
            if (!preview) {
                // A visible watermark label means not VIP, so the result is drawn onto a
                // background and saved through BitmapUtils; otherwise it is copied to imgPath and
                // scanned so the gallery lists it.
                if (mBinding.tvHasWatermark.visibility == View.VISIBLE) {
                    BitmapUtils.saveJpegWithDpi(BitmapUtils.drawOnBackground(BitmapFactory.decodeFile(result)), photo.dpi)
                } else {
                    val path = App.getInstance().imgPath + "/" + BitmapUtils.newJpgFileName()
                    FileUtils.copyFile(result, path)
                    MediaUtils.scanFile(mContext, path)
                }
            }
            // Preview passes the source and result paths to the comparison screen; a plain save
            // reports success, sets RESULT_OK, stores the record and closes.
            runOnUiThread {
                dismissLoadingDialog()
                if (preview) {
                    turnPreview.launch(PreviewComparisonActivity.createIntent(mContext, imagePath, result))
                } else {
                    toast("已成功保存到手机")
                    setResult(RESULT_OK)
                    saveRecord()
                    finish()
                }
            }
        }
    }

    private fun saveRecord() {
        // saveTime is the time the record is stored, which for a preview is when the comparison
        // screen returns OK.
        editRecord.saveTime = System.currentTimeMillis()
        editRecord.type = 2
        editRecord.save()
    }

    class PreviewClickListener(private val view: View, private val intervalMillis: Long, private val activity: SizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {

            val currentClickTime = System.currentTimeMillis()
            // Only accepted clicks update the stored time, so rejected taps do not extend the wait.
            if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentClickTime)
                // The preview needs a chosen size; without mIdPhoto a toast is shown instead.
                if (activity.mIdPhoto != null) {
                    activity.saveWithCrop(true)
                }else{
                    activity.showToast("请先设置裁剪规格")
                }
            }
        }

    }

    /**
     * After the VIP page, onResume hides the watermark and reloads the image if the user is now a
     * VIP.
     */
    class VipClickListener(private val view: View, private val intervalMillis: Long, private val activity: SizeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {

            val currentClickTime = System.currentTimeMillis()
            // Checkable views skip the interval check; others need more than intervalMillis since the
            // last accepted click.
            if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentClickTime)
                // The VIP page opens only once mIdPhoto is set; otherwise a toast is shown.
                if (activity.mIdPhoto != null) {
                    VipActivity.start(activity.mContext)
                }else{
                    activity.showToast("请先设置裁剪规格")
                }
            }
        }

    }
}
