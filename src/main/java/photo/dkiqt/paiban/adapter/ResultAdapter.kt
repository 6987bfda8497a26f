package photo.dkiqt.paiban.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.entity.IdPhoto

/**
 * Spec search results: title and electronic size.
 */
class ResultAdapter : BaseQuickAdapter<IdPhoto, BaseViewHolder>(R.layout.list_item_idphoto) {

    override fun convert(holder: BaseViewHolder, item: IdPhoto) {
        holder.setText(R.id.textName, item.title)
        holder.setText(R.id.textInfo, "${item.electronicWidth}x${item.electronicHeight}px")
    }
}
