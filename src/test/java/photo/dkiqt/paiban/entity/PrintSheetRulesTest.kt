package photo.dkiqt.paiban.entity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PrintSheetRulesTest {

    private fun spec(w: Int, h: Int) = IdPhoto().apply { printingWidth = w; printingHeight = h }

    @Test
    fun tallSpecIsRotatedIntoSwappedCell() {
        // 50x98 mm is too tall for a 102 mm sheet upright: it lies on its side, 98 wide and 50 high.
        val c = TypesettingPhotoConfig.calc(spec(50, 98), 1440, 960)
        assertTrue(c.needRotate)
        assertEquals(1, c.columns)
        assertEquals(1, c.rows)
        assertEquals((98 * 1440f / 152).toInt(), c.drawWidth)
        assertEquals((50 * 1440f / 152).toInt(), c.drawHeight)
        assertTrue(c.startX >= 0 && c.startY >= 0)
        assertTrue(c.startY + c.drawHeight <= 960)
    }
}
