/*
 * Shares the plumbing for tool screens that send an image to a Baidu image API: subclasses set
 * image and toolsModel, and must call initCallbacks before either callback or the launcher is
 * used. A successful reply is decoded from Base64 into a new JPEG in the app's temp cache and
 * passed to onProcessed, whose default opens the preview through turnNextLauncher. When that
 * launched screen returns RESULT_OK, this activity finishes too.
 */
package photo.dkiqt.paiban.base

import android.content.Intent
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.doris.media.picker.model.MediaModel
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.activity.PreviewSaveActivity
import photo.dkiqt.paiban.baidu.entity.BaiduApiModel
import photo.dkiqt.paiban.baiduapi.ApiCallback
import photo.dkiqt.paiban.entity.ToolsModel
import photo.idphoto.paiban.util.FileUtils
import java.io.File

/**
 * The AI tool screens: the picked image, the tool, the Baidu callback that stores a result and opens it in the
 * pay-to-save preview, and the launcher of a next screen (its RESULT_OK closes this one).
 */
abstract class BaseImageProcessActivity : BaseActivity() {
    lateinit var image: MediaModel
    lateinit var toolsModel: ToolsModel
    lateinit var baiduApiCallback: ApiCallback<BaiduApiModel>
    lateinit var turnNextLauncher: ActivityResultLauncher<Intent>

    /**
     * True when no image has been assigned yet or its file no longer exists on disk, so callers
     * can stop before sending a missing file.
     */
    val isImageMissing: Boolean
        get() = !::image.isInitialized || !File(image.path).exists()

    /**
     * Only ever shows the dialog; hiding happens through dismissLoadingDialog in the callbacks.
     */
    fun showLoading(show: Boolean) {
        if (show) showUncancelableLoading()
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this belongs in
     * onCreate.
     */
    fun initCallbacks() {
        turnNextLauncher = registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) finish()
        }
        baiduApiCallback = object : ApiCallback<BaiduApiModel> {
            override fun onSuccess(result: BaiduApiModel) {
                val file = File(App.getInstance().cacheTempPath, FileUtils.newFileName() + ".jpg")
                file.writeBytes(Base64.decode(result.image.ifEmpty { result.foreground }, Base64.DEFAULT))
                dismissLoadingDialog()
                onProcessed(file.absolutePath)
            }

            override fun onError(error: String?) {
                dismissLoadingDialog()
                showSuccessTip(error)
            }
        }
    }

    open fun onProcessed(resultPath: String) {
        openPreview(resultPath)
    }

    fun openPreview(path: String) {
        turnNextLauncher.launch(PreviewSaveActivity.createIntent(mContext, toolsModel.title, path))
    }
}
