package photo.dkiqt.paiban.entity

/**
 * One compression setting and its output. Equal when width, height and quality match, so
 * CompressActivity finds an earlier output for the current setting by indexOf.
 */
class CompressModel {
    var width: Int = 0
    var height: Int = 0
    var quality: Int = 90
    var path: String = ""
    var size: String = ""

    fun copy(path: String): CompressModel {
        val model = CompressModel()
        model.width = width
        model.height = height
        model.quality = quality
        model.path = path
        return model
    }

    override fun equals(other: Any?): Boolean {
        return other is CompressModel && other.width == width && other.height == height && other.quality == quality
    }

    override fun hashCode(): Int = (width * 31 + height) * 31 + quality
}
