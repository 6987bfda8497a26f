/*
 * Lists file size ranges as (minimum KB, maximum KB, note) triples and shows the note only when it
 * is present.
 */
package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.idphoto.paiban.util.AppDataHelper

/**
 * @Title: FileSizeAdapter
 * @Package photo.dkiqt.paiban.adapter
 */
class FileSizeAdapter : BaseQuickAdapter<Triple<Long, Long, String>, BaseViewHolder>(
    R.layout.editor_item_size,
    AppDataHelper.getSizeRanges()
) {

    override fun convert(holder: BaseViewHolder, item: Triple<Long, Long, String>) {
        holder.setText(
            R.id.textName,
            if (item.second <= 0) "无要求"
            else "${item.first}KB-${item.second}KB"
        )
        // An empty note hides the info view, so no blank line is left under the range.
        holder.setGone(R.id.textInfo, item.third.isNullOrEmpty())
        holder.setText(R.id.textInfo, item.third)
    }

}
