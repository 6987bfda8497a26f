/*
 * Lets the user pick a new image format for a photo passed in by path, convert the photo into the
 * app's temp cache directory and open a before-and-after preview. init reads the path, takes the
 * original format from its extension, fills a three-column grid of other formats and tracks the
 * chosen one in targetFormat. The convert button runs convertImage on a worker thread, which
 * writes the file and passes the new path to a callback that launches the comparison screen. When
 * that screen returns RESULT_OK, this activity finishes as well.
 */
package photo.dkiqt.paiban.activity.tools

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import kotlin.concurrent.thread
import java.util.Locale
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.activity.PreviewComparisonActivity
import photo.dkiqt.paiban.adapter.FormatAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.PhotoViewBinding
import photo.dkiqt.paiban.view.dialog.LoadingDialog
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.BitmapUtils
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.clickWithTrigger
import photo.dkiqt.paiban.util.gif.GifSaver

@SuppressLint("SetTextI18n")
class FormatActivity : BaseActivity() {

    private lateinit var binding: PhotoViewBinding

    private lateinit var imagePath: String

    private lateinit var previewLauncher: ActivityResultLauncher<Intent>

    private lateinit var adapter: FormatAdapter

    private lateinit var targetFormat: String
    private lateinit var originalFormat: String

    companion object {
        fun start(context: Context, path: String) {
            // The path travels as the "path" extra, which init reads back and checks for
            // emptiness.
            context.startActivity<FormatActivity>("path" to path)
        }
    }

   /**
    * Loads the bitmap with rotation applied and saves it in targetFormat, then passes the saved
    * file's path to onResult; the callback runs on the caller's thread.
    */
   private fun convertImage(onResult: (String) -> Unit) {
        val bitmap = BitmapUtils.loadRotatedBitmap(imagePath)
       when(targetFormat) {
           "bmp" -> onResult(BitmapUtils.saveAsBmpInDir(bitmap, App.getInstance().cacheTempPath))
           "gif" -> onResult(GifSaver.saveGif(bitmap, App.getInstance().cacheTempPath))
           "jpg" -> onResult(BitmapUtils.saveAsJpegInDir(bitmap, App.getInstance().cacheTempPath))
           "png" -> onResult(BitmapUtils.saveAsPngInDir(bitmap, App.getInstance().cacheTempPath))
           "jpeg" -> {
               // Unlike "jpg", this case saves under a file name from newJpegFileName.
               onResult(BitmapUtils.saveAsJpegNamed(bitmap, App.getInstance().cacheTempPath, BitmapUtils.newJpegFileName()))
           }
           "webp" -> onResult(BitmapUtils.saveAsWebpInDir(bitmap, App.getInstance().cacheTempPath))
       }


    }

    override fun createContentView(): View {
        binding = PhotoViewBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        imagePath = intent.getStringExtra("path").orEmpty()
        // Without a path there is nothing to show or convert, so the screen closes at once.
        if (imagePath.isEmpty()) {
            finish()
            return
        }


        binding.topBar.setTitle("格式转换")
        binding.topBar.addLeftBackImageButton().clickWithTrigger {
            finish()
        }

        Glide.with(mContext).load(imagePath).into(binding.photoView)

        // 获取原始格式
        originalFormat = imagePath.substring(imagePath.lastIndexOf(".") + 1).lowercase(Locale.getDefault())

        // 显示原格式
        binding.textView.text = "原格式：$originalFormat"


        // 设置初始目标格式为原图格式
        targetFormat = originalFormat

        // 获取可选格式并更新 RecyclerView
        val formats = AppDataHelper.getImageFormatsExcept(originalFormat)


        adapter = FormatAdapter(formats)

        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickDebounce.isFastClick()) {
                // targetFormat changes only when the adapter accepts the new selection.
                if (adapter.setSelectedPosition(position)) {
                    // 第 0 项代表原格式
                    targetFormat = if (position == 0) originalFormat else adapter.getItem(position)!!
                }
            }
        }

        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.adapter = adapter

        // 创建 ActivityResultLauncher
        previewLauncher = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // RESULT_OK from the preview ends the whole conversion flow.
                finish()
            }
        }

        binding.button.clickWithTrigger {
            // With no new format chosen, no conversion starts.
            if (targetFormat == originalFormat) {
                showWarningTip("原格式无需转换")
                return@clickWithTrigger
            }
            val loadingDialog = LoadingDialog(mContext, "格式正在转换中···")
            loadingDialog.show()
            // Decoding and encoding the bitmap happen off the main thread.
            thread {
             convertImage { newPath->
                 loadingDialog.dismiss()
                previewLauncher.launch(
                    PreviewComparisonActivity.createIntent(
                        mContext, imagePath, newPath, true
                    )
                )
             }
            }

        }


    }
}
