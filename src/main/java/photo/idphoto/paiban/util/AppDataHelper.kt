package photo.idphoto.paiban.util

import android.widget.TextView
import com.doris.media.picker.model.MediaPickerParameter
import org.litepal.LitePal
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.loginAndVip.model.ActivityCouponModel
import photo.dkiqt.paiban.loginAndVip.model.CouponLocalModel
import java.io.File

/**
 * App-wide data helpers: the first-run guide flag, number fields, px/mm conversion, the media
 * picker request, file-size ranges and formats, and the local coupon records.
 */
object AppDataHelper {
    private const val KEY_GUIDE_SHOWN = "guideShown"

    private fun prefs() = PreferenceUtil(App.getInstance(), "AppData")

    @JvmStatic
    fun shouldShowGuide(): Boolean = !prefs().getBoolean(KEY_GUIDE_SHOWN, false)

    @JvmStatic
    fun markGuideShown() = prefs().putBoolean(KEY_GUIDE_SHOWN, true)

    /**
     * A single image from the gallery; requestCode comes back in the result.
     */
    @JvmStatic
    @JvmOverloads
    fun createPicker(requestCode: Int = 0) = MediaPickerParameter().also { it.requestCode = requestCode }

    /** The field's whole number, 0 when it is empty or not a number. */
    @JvmStatic
    fun getIntFromText(view: TextView): Int = view.text.toString().trim().toIntOrNull() ?: 0

    /** The field's number; defaultValue when it is empty, 0 when it is not a number. */
    @JvmStatic
    @JvmOverloads
    fun getLongFromText(view: TextView, defaultValue: String = "0"): Long =
        view.text.toString().trim().ifEmpty { defaultValue }.toLongOrNull() ?: 0L

    /** Millimetres to pixels at dpi, rounded. */
    @JvmStatic
    fun mmToPx(mm: Int, dpi: Long): Int = (mm * dpi / 25.4 + 0.5).toInt()

    /** Pixels to millimetres at dpi, rounded. */
    @JvmStatic
    fun pxToMm(px: Int, dpi: Long): Int = (px * 25.4 / dpi + 0.5).toInt()

    /** Puts dpi back into a JPEG file's JFIF header (units 1 = dots per inch, x and y density), which a re-encode drops. */
    @JvmStatic
    fun setJpegDpi(file: File, dpi: Long) {
        val data = file.readBytes()
        data[13] = 1
        for (i in 14..16 step 2) { data[i] = (dpi shr 8).toByte(); data[i + 1] = (dpi and 0xFF).toByte() }
        file.writeBytes(data)
    }

    /** File-size ranges in KB offered for a custom spec; (0, 0) stands for no requirement. */
    @JvmStatic
    fun getSizeRanges(): MutableList<Triple<Long, Long, String>> = mutableListOf(
        Triple(0L, 0L, ""),
        Triple(10L, 20L, ""),
        Triple(10L, 30L, ""),
        Triple(20L, 50L, ""),
        Triple(30L, 100L, ""),
        Triple(50L, 200L, ""),
        Triple(100L, 500L, "")
    )

    /** Item 0 stands for the original format, then every other format the app can write. */
    @JvmStatic
    fun getImageFormatsExcept(original: String): MutableList<String> =
        (listOf(original) + listOf("jpg", "jpeg", "png", "webp", "bmp", "gif").filter { it != original }).toMutableList()

    /** Deletes the page's coupon records older than their cDown minutes. */
    @JvmStatic
    fun deleteExpiredCoupons(pageType: String) {
        val now = System.currentTimeMillis()
        LitePal.where("pageType=?", pageType).find(CouponLocalModel::class.java)
            .filter { now - it.receiveTime >= it.cDown * 60000L }
            .forEach { LitePal.delete(CouponLocalModel::class.java, it.id) }
    }

    /** Records a coupon received now on the page. */
    @JvmStatic
    fun saveCouponRecord(coupon: ActivityCouponModel, pageType: String) {
        CouponLocalModel().apply {
            couponId = coupon.id
            price = coupon.price
            notifiType = coupon.notifiType
            retContent = coupon.retContent
            cDown = coupon.cDown
            receiveTime = System.currentTimeMillis()
            this.pageType = pageType
            vipType = coupon.vipType?.toIntOrNull() ?: 0
            vipTimes = coupon.vipTimes?.toIntOrNull() ?: 0
        }.save()
    }
}
