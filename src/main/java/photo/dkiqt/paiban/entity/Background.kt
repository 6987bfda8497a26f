/*
 * Stores colours as ARGB ints parsed from hex strings and offers three preset palettes, each built
 * as a new list on every call. Parcelling writes the name and then the colour array, and CREATOR
 * reads them back in that same order.
 */
package photo.dkiqt.paiban.entity

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

/**
 * A background of one colour (solid) or two (top to bottom gradient). Equal when name and
 * colours match, so a copy from a Parcel is found in a freshly loaded list.
 */
class Background(val colorName: String, val colors: IntArray) : Parcelable {

    override fun equals(other: Any?): Boolean {
        // Arrays compare by identity with ==, so contentEquals is needed for two separately parsed
        // colour arrays to match.
        return other is Background && other.colorName == colorName && other.colors.contentEquals(colors)
    }

    /**
     * Uses contentHashCode to agree with equals, so two separately built white backgrounds hash
     * the same.
     */
    override fun hashCode(): Int = colorName.hashCode() * 31 + colors.contentHashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorName)
        dest.writeIntArray(colors)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Color.parseColor throws IllegalArgumentException on a malformed hex string, so a
         * mistyped preset fails when its list is loaded.
         */
        private fun of(name: String, vararg colors: String) =
            Background(name, colors.map { Color.parseColor(it) }.toIntArray())

        @JvmStatic
        fun loadBase(): ArrayList<Background> = arrayListOf(
            of("白色", "#FFFFFF"), of("蓝色", "#438EDB"), of("红色", "#D9001B"),
            of("深蓝", "#1A4B8C"), of("浅蓝", "#8CC8F0"), of("灰色", "#C8C8C8")
        )

        @JvmStatic
        fun loadCandy(): ArrayList<Background> = arrayListOf(
            of("浅粉", "#F8C8D8"), of("浅紫", "#D8C8F0"), of("浅绿", "#C8E8C8"),
            of("浅黄", "#F8ECB8"), of("浅橙", "#F8D0A8"), of("青色", "#A8E0E0")
        )

        @JvmStatic
        fun loadSenior(): ArrayList<Background> = arrayListOf(
            of("渐变蓝", "#438EDB", "#FFFFFF"), of("渐变红", "#D9001B", "#FFFFFF"),
            of("渐变灰", "#808080", "#FFFFFF"), of("渐变深蓝", "#1A4B8C", "#8CC8F0")
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Background> = object : Parcelable.Creator<Background> {
            // The non-null asserts throw if the Parcel holds a null name or colour array.
            override fun createFromParcel(source: Parcel): Background =
                Background(source.readString()!!, source.createIntArray()!!)

            override fun newArray(size: Int): Array<Background?> = arrayOfNulls(size)
        }
    }
}
