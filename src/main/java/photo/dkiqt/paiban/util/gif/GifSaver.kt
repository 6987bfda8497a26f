/*
 * Reads every pixel of the bitmap row by row and assembles the whole GIF in memory: header,
 * logical screen, colour table, one image descriptor, then the LZW stream in sub-blocks. The bytes
 * go to a new file in dir named with the IMG_ prefix, the media scanner is told of it, and the
 * absolute path is returned.
 */
package photo.dkiqt.paiban.util.gif

import android.graphics.Bitmap
import com.doris.media.picker.utils.MediaUtils
import photo.dkiqt.paiban.App
import photo.idphoto.paiban.util.FileUtils
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Writes a bitmap as a one-frame GIF: colours reduced to a fixed 256-colour table (3 bits red, 3 green, 2 blue),
 * pixels stored as 9-bit LZW literal codes with a clear code every 250 pixels, so the code size never grows.
 */
object GifSaver {

    fun saveGif(bitmap: Bitmap, dir: String): String {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = ByteArrayOutputStream()
        fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
        out.write("GIF89a".toByteArray())
        short(w); short(h)
        // Packed flags 0xF7 mean a global table of 2^(7+1) = 256 colours follows, then background
        // index 0 and no aspect ratio.
        out.write(byteArrayOf(0xF7.toByte(), 0, 0))
        for (i in 0 until 256) {
            // Entry i splits like the pixel index: 3 red bits, 3 green bits and 2 blue bits, each
            // stretched to 0..255, so entry 0xFF is white.
            out.write(byteArrayOf(((i shr 5) * 255 / 7).toByte(), ((i shr 2 and 7) * 255 / 7).toByte(), ((i and 3) * 255 / 3).toByte()))
        }
        out.write(0x2C); short(0); short(0); short(w); short(h); out.write(0)
        // Minimum code size 8 makes 256 the clear code and 257 the end code, and codes start at 9
        // bits.
        out.write(8)
        val data = ByteArrayOutputStream()
        var acc = 0
        var bits = 0
        fun code(c: Int) {
            acc = acc or (c shl bits)
            bits += 9
            while (bits >= 8) {
                data.write(acc and 0xFF)
                acc = acc ushr 8
                bits -= 8
            }
        }
        pixels.forEachIndexed { i, c ->
            if (i % 250 == 0) code(256)
            // Keeps the top 3 bits of red, 3 of green and 2 of blue; opaque white 0xFFFFFFFF gives
            // 0xE0|0x1C|0x03 = 255.
            code((c shr 16 and 0xE0) or (c shr 11 and 0x1C) or (c shr 6 and 0x03))
        }
        code(257)
        // Leftover bits, fewer than 8, go out as one last zero-padded byte.
        if (bits > 0) data.write(acc)
        val bytes = data.toByteArray()
        // GIF data travels in sub-blocks of at most 255 bytes, each preceded by its length; 600
        // bytes become 255, 255, 90.
        for (i in bytes.indices step 255) {
            out.write(minOf(255, bytes.size - i))
            out.write(bytes, i, minOf(255, bytes.size - i))
        }
        // A zero-length block ends the image data and 0x3B is the trailer.
        out.write(byteArrayOf(0, 0x3B))
        val file = File(dir, "IMG_" + FileUtils.newFileName() + ".gif")
        file.writeBytes(out.toByteArray())
        MediaUtils.scanFile(App.getInstance(), file.absolutePath)
        return file.absolutePath
    }
}
