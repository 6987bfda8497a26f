/*
 * Feeds a list of strings to the banner, building a plain TextView per page in code instead of
 * inflating a layout, and setting each page's text on bind.
 */
package photo.dkiqt.paiban.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

/**
 * A banner of one-line tips, one centred white text per page.
 */
class BannerImageAdapter(data: List<String>) : BannerAdapter<String, BannerImageAdapter.TextHolder>(data) {

    class TextHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The view fills the page and centres its text, so a short tip sits in the middle of the
     * banner; the Kotlin textSize setter takes sp, here 14.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TextHolder = TextHolder(TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 14f
    })

    override fun onBindView(holder: TextHolder, data: String, position: Int, size: Int) {
        holder.textView.text = data
    }
}
