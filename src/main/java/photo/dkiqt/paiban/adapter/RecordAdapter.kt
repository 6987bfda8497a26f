/*
 * Binds each EditRecord row: Glide loads the saved image from its path, and the save time, held as
 * epoch milliseconds, is shown to the minute.
 */
package photo.dkiqt.paiban.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.entity.EditRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * History records: the saved photo, its spec title and save time, with delete and edit buttons.
 */
class RecordAdapter : BaseQuickAdapter<EditRecord, BaseViewHolder>(R.layout.list_item_record) {

    override fun convert(holder: BaseViewHolder, item: EditRecord) {
        Glide.with(context).load(item.savePath).into(holder.getView<ImageView>(R.id.image))
        holder.setText(R.id.textName, item.idPhotoTitle)
        // The pattern gives year-month-day and 24-hour minutes; the time zone is the device
        // default, since Locale.CHINA only sets the formatting locale.
        holder.setText(R.id.textInfo, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(item.saveTime)))
    }
}
