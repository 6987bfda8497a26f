package photo.dkiqt.paiban.view.stickers

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object StickerUtils {

    /**
     * Loads the image at path and adds it as a sticker as wide as the view, resting on its bottom
     * edge (clothing under a portrait); done runs on the UI thread once it is added or failed.
     */
    fun addBottomSticker(stickerView: StickerView, path: String, done: () -> Unit) {
        Glide.with(stickerView).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val scale = stickerView.width * 1f / resource.width
                val matrix = Matrix()
                matrix.setScale(scale, scale)
                matrix.postTranslate(0f, stickerView.height - resource.height * scale)
                stickerView.addSticker(resource, matrix)
                done()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                done()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
