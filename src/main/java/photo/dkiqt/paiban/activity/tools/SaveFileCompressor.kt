/*
 * Configures a Compressor run from the activity's mIdPhoto, so mIdPhoto must be non-null whenever
 * this is invoked.
 */
package photo.dkiqt.paiban.activity.tools

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size

class SaveFileCompressor(private val activity: SizeActivity) : (Compression) -> Unit {
    override fun invoke(compress: Compression) {
        // Both the default settings and the resolution use the photo's electronic width and
        // height, sizing the output to that spec.
        compress.default(activity.mIdPhoto!!.electronicWidth, activity.mIdPhoto!!.electronicHeight)
        compress.resolution(activity.mIdPhoto!!.electronicWidth, activity.mIdPhoto!!.electronicHeight)
        // maxSize 以 KB 为单位; 0 means no limit (the specs' "无要求")
        if (activity.mIdPhoto!!.maxSize > 0) compress.size(activity.mIdPhoto!!.maxSize * 1024L)
    }
}
