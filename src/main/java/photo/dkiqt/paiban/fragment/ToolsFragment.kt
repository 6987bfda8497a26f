/*
 * Shows a grid of tool entries and routes each tap to a tool screen, or, for format conversion and
 * compression, through a media picker first. The picker launcher is registered in onAttach, before
 * lazyLoad wires the adapter. Its result picks the next screen by the request code the tapped
 * model supplied.
 */
package photo.dkiqt.paiban.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import photo.dkiqt.paiban.activity.tools.BackgroundActivity
import photo.dkiqt.paiban.activity.tools.ClothingActivity
import photo.dkiqt.paiban.activity.tools.CompressActivity
import photo.dkiqt.paiban.activity.tools.DpiActivity
import photo.dkiqt.paiban.activity.tools.FormatActivity
import photo.dkiqt.paiban.activity.tools.ImageProcessActivity
import photo.dkiqt.paiban.activity.tools.SizePickerActivity
import photo.dkiqt.paiban.adapter.ToolsAdapter
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.binding.RecyclerBinding2
import photo.dkiqt.paiban.entity.ToolsModel
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.ClickDebounce

/**
 * 工具箱
 */
class ToolsFragment : BaseFragment() {
    private lateinit var binding: RecyclerBinding2
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>
    override fun createContentView(): View {
        binding = RecyclerBinding2.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun lazyLoad() {
        val adapter = ToolsAdapter().apply {
            // Dispatches on the model's title text, and any title not listed falls through to
            // ImageProcessActivity with the whole model.
            setOnItemClickListener { _, _, position ->
                // 快速点击拦截
                if (ClickDebounce.isFastClick()) {
                    return@setOnItemClickListener
                }
                // 处理点击
                val model = getItem(position)
                when (model.title) {
                    "尺寸裁剪" -> SizePickerActivity.start(mContext)
                    "格式转换", "照片压缩" -> pickerLauncher.launch(AppDataHelper.createPicker(model.requestCode))
                    "智能换底" -> BackgroundActivity.start(mContext)
                    "职业换装" -> ClothingActivity.launch(mContext)
                    "改DPI" -> DpiActivity.start(mContext)
                    else -> ImageProcessActivity.start(mContext, model)
                }
            }
            // Spans are out of the 12-column grid: type 0 fills a row, type 1 fits three per row,
            // and other types fit four per row.
            setGridSpanSizeLookup { _, _, position ->
                when (getItem(position).itemType) {
                    0 -> 12
                    1 -> 4
                    else -> 3
                }
            }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 12)
        binding.recyclerView.adapter = adapter
        adapter.setList(ToolsModel.load())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here because AndroidX requires result callers to be registered before the
        // fragment is created; launching happens later from item clicks.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { output ->
            if (output.isPicker) {
                // Results with no picked media or an unlisted request code are dropped. Conversion
                // receives the first path, and compression receives the first item.
                when (output.requestCode) {
                    ToolsModel.codeConvert -> FormatActivity.start(context, output.firstPath)
                    ToolsModel.codeCompress -> CompressActivity.start(context, output.first)
                }
            }
        }
    }
}
