/*
 * Describes one entry of a tool grid for a multi-type list adapter and carries it between
 * components as a Parcelable. load() builds the fixed list of entries in display order, and the
 * item type decides which layout each entry gets. writeToParcel and CREATOR must handle the seven
 * fields in the same order, so the two have to change together.
 */
package photo.dkiqt.paiban.entity

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

import photo.dkiqt.paiban.R

class ToolsModel : MultiItemEntity, Parcelable {
    val icon: Int
    val flag: Int
    val title: String
    val tip: String
    val banner: Int
    val requestCode: Int

    /**
     * load() uses 0 for its first entry only, 1 for the next three and 2 for the rest.
     */
    override val itemType: Int

    /**
     * Defaults give title "", flag 3, banner 0, tip "" and requestCode 0x1001 (4097), so an entry
     * built from an item type and an icon alone gets all of these.
     */
    constructor(itemType: Int, icon: Int, title: String = "", flag: Int = 3, banner: Int = 0, tip: String = "", requestCode: Int = 0x1001){
        this.itemType = itemType
        this.icon = icon
        this.title = title
        this.flag = flag
        this.banner = banner
        this.tip = tip
        this.requestCode = requestCode
    }


    /**
     * The order is itemType, icon, title, flag, banner, tip, requestCode. createFromParcel reads
     * in exactly this order, and any mismatch shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.itemType)
        dest.writeInt(this.icon)
        dest.writeString(this.title)
        dest.writeInt(this.flag)
        dest.writeInt(this.banner)
        dest.writeString(this.tip)
        dest.writeInt(this.requestCode)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        /**
         * Only the compress and convert entries get these codes. Every other entry shares the
         * default 4097, so a result handler cannot tell those apart by code.
         */
        const val codeConvert = 3841
        const val codeCompress = 3842
        /**
         * Builds a new list of 17 entries on each call: one type-0 entry, three type-1 entries and
         * thirteen type-2 entries.
         */
        fun load(): ArrayList<ToolsModel> {

            val ret: ArrayList<ToolsModel> = arrayListOf<ToolsModel>()

            ret.add(ToolsModel(0, R.drawable.img_tool_tip_olid))

            ret.add(ToolsModel(1, R.drawable.ic_tool_func_old_pic_repair, "老照片修复", 0, R.drawable.img_tool_tip_olid, "智能识别图像内容并填充色彩，使图像变得鲜活"))

            ret.add(ToolsModel(1, R.drawable.ic_tool_func_sharpness, "清晰度增强", 0, R.drawable.img_tool_tip_sharp, "对压缩后的模糊图像实现智能快速去噪，优化图像纹理细节，使画面更加自然清晰"))

            ret.add(ToolsModel(1, R.drawable.ic_tool_func_blue_black, "图片去噪", 0, R.drawable.img_tool_tip_denoising, "自动识别图片由成像设备或者外部环境导致的噪点，进行去噪处理，使得图像更干净、细节更突出，常见应用场景为老照片修复、监控图片处理"))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_photo_repair, "照片修复", 0, R.drawable.img_tool_tip_photo, "可集成到图像美化、创意处理等软件中，对图片进行智能修复，去除图片中不需要的物体，并使用背景内容进行填充；也可用于内容生产平台批量优化图像质量"))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_wish_pic_format, "无损放大", 0, R.drawable.img_tool_tip_zoom, "将图像在长宽方向各放大两倍，保持图像质量无损；可用于彩印照片美化、监控图片质量重建等场景"))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_baixiang, "图片去雾", 0, R.drawable.img_tool_tip_fog, "对浓雾天气下拍摄，导致细节无法辨认的图像进行去雾处理，还原更清晰真实的图像"))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_cartoon_style, "动漫风格", 0, R.drawable.img_tool_tip_style, "运用对抗生成网络技术，结合人脸检测、头发分割、人像分割等技术，为用户量身定制千人千面的二次元动漫形象"))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_pic_repair, "拉伸图像恢复", 0, R.drawable.img_tool_tip_stretch, "自动识别过度拉伸的图像，将图像内容恢复成正常比例"))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_skin, "色彩增强", 0, R.drawable.img_tool_tip_enhance, "可智能调节图片的色彩饱和度、亮度、对比度，使得图片内容细节、色彩更加逼真"))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_pic_format, "图像风格转化", 0, R.drawable.img_tool_tip_image, "提供多种艺术风格特效转化服务，还可自定义风格图像进行风格迁移。用于开展趣味活动，或集成到美图应用中对图像进行风格转换"))

            // Entries from here on pass flag 1 and no banner or tip, so they keep banner 0 and tip
            // "".
            ret.add(ToolsModel(2, R.drawable.ic_tool_func_change_bg, "智能换底", 1))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_cut_pic, "尺寸裁剪", 1))

            // requestCode is passed by name because the banner and tip before it stay at their
            // defaults.
            ret.add(ToolsModel(2, R.drawable.ic_tool_func_photo_compress, "照片压缩", 1, requestCode = codeCompress))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_change_dress, "职业换装", 1))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_format, "格式转换", 1, requestCode = codeConvert))

            ret.add(ToolsModel(2, R.drawable.ic_tool_func_change_pic_dpi, "改DPI", 1))

            return ret
        }
        @JvmField
        val CREATOR: Parcelable.Creator<ToolsModel> = object : Parcelable.Creator<ToolsModel> {
            override fun createFromParcel(source: Parcel): ToolsModel {
                // The `!!` would throw on a null string, but writeToParcel never writes one,
                // because title and tip are non-null.
                return ToolsModel(
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ToolsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
