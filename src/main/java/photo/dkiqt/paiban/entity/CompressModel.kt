package photo.dkiqt.paiban.entity

/**
 * One compression setting; equal settings (width, height, quality) find an earlier output by indexOf.
 */
data class CompressModel(var width: Int = 0, var height: Int = 0, var quality: Int = 90) {
    var path = ""
    var size = ""

    fun copy(path: String) = copy().also { it.path = path }
}
