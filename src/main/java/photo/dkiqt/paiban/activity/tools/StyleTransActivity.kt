/*
 * Shows a picked image with a horizontal strip of styles and applies the selected style through
 * BaiduImageApi.styleTransfer. Each adapter item caches its own result: loadStyledImage reuses
 * resultImage when it was produced from the current image path, and otherwise shows loading and
 * sends a request. onProcessed stores the returned path on the selected item and displays it.
 * Export opens the preview only for an item that already has a result.
 */
package photo.dkiqt.paiban.activity.tools

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaModel
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.BaiduStyleAdapter
import photo.dkiqt.paiban.baiduapi.BaiduImageApi
import photo.dkiqt.paiban.base.BaseImageProcessActivity
import photo.dkiqt.paiban.binding.PhotoViewerBinding
import photo.dkiqt.paiban.entity.ToolsModel
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.clickWithTrigger
import photo.dkiqt.paiban.view.WatermarkTransformation

class StyleTransActivity : BaseImageProcessActivity() {

    private lateinit var binding: PhotoViewerBinding
    private lateinit var adapter: BaiduStyleAdapter

    companion object {
        fun createIntent(context: Context, tools: ToolsModel, model: MediaModel): Intent {
            return Intent(context, StyleTransActivity::class.java).apply {
                putExtra("tools", tools)
                putExtra("model", model)
            }
        }
    }

    override fun createContentView(): View {
        binding = PhotoViewerBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        val tools = getParcelableExtra<ToolsModel>("tools")
        val model = getParcelableExtra<MediaModel>("model")
        // Returning here matters because image and toolsModel are assigned below and later code
        // reads them.
        if (model == null || tools == null) {
            finish()
            return
        }
        image = model
        toolsModel = tools
        binding.topBar.setTitle(toolsModel.title)
        binding.topBar.addLeftBackImageButton().clickWithTrigger(200L) {
            finish()
        }
        binding.topBar.addRightTextButton("导出", R.drawable.icon_export).clickWithTrigger(200L) {
            // Nothing happens if no item is selected or the selected item has no result path yet.
            adapter.selectedItem?.takeIf {
                !TextUtils.isEmpty(it.resultImage)
            }?.let {
                openPreview(it.resultImage)
            }
        }
        adapter = BaiduStyleAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (!ClickDebounce.isFastClick()) {
                    // The style is reloaded only when setSelectedPosition returns true, and
                    // ClickDebounce drops fast repeated clicks.
                    if (setSelectedPosition(position)) {
                        loadStyledImage()
                    }
                }
            }
        }
        binding.listView.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
        (binding.listView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.listView.adapter = adapter
        Glide.with(mContext)
                .load(image.path)
                .transform(WatermarkTransformation())
                .placeholder(binding.photoView.drawable)
                .into(binding.photoView)

        initCallbacks()
        // If the adapter has no selected item yet, this returns without sending a request.
        loadStyledImage()
    }

    private fun loadStyledImage() {
        val model = adapter.selectedItem ?: return
        // The cache is keyed by the source path, so an item that was styled for a different image
        // is sent again.
        if (model.originalImage == image.path && !TextUtils.isEmpty(model.resultImage)) {
            // 原图相同且结果图正常则显示结果图
            Glide.with(mContext)
                    .load(model.resultImage)
                    .transform(WatermarkTransformation())
                    .placeholder(binding.photoView.drawable)
                    .into(binding.photoView)
            return
        }
        showLoading()
        BaiduImageApi.styleTransfer(image.path, model.key, baiduApiCallback)
    }

    override fun onProcessed(resultPath: String) {
        val model = adapter.selectedItem ?: return
        // Recording the source path lets loadStyledImage reuse this result the next time the same
        // item is chosen for this image.
        model.originalImage = image.path
        model.resultImage = resultPath
        Glide.with(mContext)
                .load(model.resultImage)
                .transform(WatermarkTransformation())
                .placeholder(binding.photoView.drawable)
                .into(binding.photoView)
    }

}
