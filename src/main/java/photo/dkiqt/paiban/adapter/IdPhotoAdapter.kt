/*
 * Lists ID photo specs as selectable rows, each showing its title and pixel size, with the
 * selected row marked through its content layout's selected state.
 */
package photo.dkiqt.paiban.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.entity.IdPhoto

/**
 * @Title: IdPhotoAdapter
 * @Package photo.dkiqt.paiban.adapter
 */
class IdPhotoAdapter : SelectableAdapter<IdPhoto, BaseViewHolder>(R.layout.list_item_idphoto) {

    init {
        // -1 matches no row position, so no spec is highlighted until one is chosen.
        selectedPosition = -1
    }

    override fun convert(holder: BaseViewHolder, item: IdPhoto) {
        holder.getView<ConstraintLayout>(R.id.contentLayout)
            .isSelected = getItemPosition(item) == selectedPosition
        holder.setText(R.id.textName, item.title)
        // Shows the electronic size in pixels; a width of 295 and a height of 413 display as
        // "295x413px".
        holder.setText(R.id.textInfo, "${item.electronicWidth}x${item.electronicHeight}px")
    }

}
