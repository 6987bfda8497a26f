package photo.dkiqt.paiban.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * A banner of drawable images. With layoutRes, each page is that layout, whose root is an
 * ImageView; otherwise a plain full-size ImageView.
 */
class BannerAdapter(data: List<Int>, private val layoutRes: Int = 0) : BannerImageAdapter<Int>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder =
        if (layoutRes == 0) super.onCreateHolder(parent, viewType)
        else BannerImageHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
        holder.imageView.setImageResource(data)
    }
}
