/*
 * Shows each string item as an image loaded with Glide, for example from a URL or file path. The
 * same placeholder icon is shown while loading and when loading fails.
 */
package photo.dkiqt.paiban.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R

class ImagePreviewAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_preview) {

    override fun convert(holder: BaseViewHolder, item: String) {
       Glide.with(context)
           .load(item)
           .error(R.mipmap.icon_placeholder_image)
           .placeholder(R.mipmap.icon_placeholder_image)
           .into(holder.getView<ImageView>(R.id.image))
    }

}
