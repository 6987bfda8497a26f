package photo.dkiqt.paiban.entity

class TypesettingPhotoConfig {

    var scale: Float = 0.0f

    var rows: Int = 0
    var columns: Int = 0
    var drawWidth: Int = 0
    var drawHeight: Int = 0
    var startX: Int = 0
    var startY: Int = 0
    var needRotate: Boolean = false


    companion object {

        // Lays the photo out on a 152 x 102 sheet with a gap of 8 between copies,
        // rotating it when it doesn't fit upright.
        @JvmStatic
        fun calc(idp: IdPhoto, w: Int, h: Int): TypesettingPhotoConfig {
            val config: TypesettingPhotoConfig = TypesettingPhotoConfig()
            // Pixels per sheet unit, e.g. w = 1520 gives 10.
            config.scale = w * 1.0f / 152
            val prw: Int = idp.printingWidth
            val prh: Int = idp.printingHeight
            val gap: Int = 8

            // Integer division counts whole copies: prw 25 and prh 35 give 152/33 = 4 columns and
            // 102/43 = 2 rows.
            val col: Int = (152 / (prw + gap))
            val row: Int = (102 / (prh + gap))
            val rotatedColumns: Int = (152 / (prh + gap))
            val rotatedRows: Int = (102 / (prw + gap))

            if(col < 1 || row < 1){
                config.needRotate = true
                config.columns = rotatedColumns
                config.rows = rotatedRows
            }else {
                config.columns = col
                config.rows = row
            }

            val gw: Int = (config.columns - 1) * gap
            val gh: Int = (config.rows - 1)  * gap

            // A rotated photo lies on its side, so its cell is prh wide and prw high.
            config.drawWidth = ((if (config.needRotate) prh else prw) * config.scale).toInt()
            config.drawHeight = ((if (config.needRotate) prw else prh) * config.scale).toInt()

            // With w 1520, startX = (1520 - 4*250 - 24) / 2 = 248.
            config.startX = (w - config.drawWidth * config.columns - gw) / 2

            config.startY = (h - config.drawHeight * config.rows - gh) / 2

            return config
        }
    }
}
