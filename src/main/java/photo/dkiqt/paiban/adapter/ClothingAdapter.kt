package photo.dkiqt.paiban.adapter

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R

/**
 * Clothing stickers of one gender ("child", "man", "woman"): Pair(number, image path). The images
 * are the assets under clothing/<gender>/; nothing is selected at first.
 */
class ClothingAdapter : SelectableAdapter<Pair<Int, String>, BaseViewHolder>(R.layout.list_item_clothing) {

    init {
        selectedPosition = -1
    }

    fun setGender(gender: String) {
        setList((1..3).map { it to "file:///android_asset/clothing/$gender/$it.png" })
    }

    override fun convert(holder: BaseViewHolder, item: Pair<Int, String>) {
        Glide.with(context).load(item.second).into(holder.getView<ImageView>(R.id.image))
        holder.itemView.setBackgroundColor(if (getItemPosition(item) == selectedPosition) Color.parseColor("#4F81E7") else Color.TRANSPARENT)
    }
}
