package photo.dkiqt.paiban.entity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import photo.idphoto.paiban.util.AppDataHelper

class PrintSheetRulesTest {

    private fun spec(w: Int, h: Int) = IdPhoto().apply { printingWidth = w; printingHeight = h }

    @Test
    fun pxMmConversionByDpi() {
        assertEquals(295, AppDataHelper.mmToPx(25, 300))
        assertEquals(413, AppDataHelper.mmToPx(35, 300))
        assertEquals(25, AppDataHelper.pxToMm(295, 300))
        assertEquals(35, AppDataHelper.pxToMm(413, 300))
        assertEquals(197, AppDataHelper.mmToPx(25, 200))
    }

    @Test
    fun uprightSpecFillsSheetInGrid() {
        // 6x4 inch sheet at 1440x960 px: 25x35 mm fits 4 across and 2 down, upright.
        val c = TypesettingPhotoConfig.calc(spec(25, 35), 1440, 960)
        assertFalse(c.needRotate)
        assertEquals(4, c.columns)
        assertEquals(2, c.rows)
        assertEquals((25 * 1440f / 152).toInt(), c.drawWidth)
        assertEquals((35 * 1440f / 152).toInt(), c.drawHeight)
        assertTrue(c.startX >= 0 && c.startX + c.columns * c.drawWidth + (c.columns - 1) * 8 <= 1440)
    }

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
