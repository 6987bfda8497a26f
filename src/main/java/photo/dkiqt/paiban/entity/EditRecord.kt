package photo.dkiqt.paiban.entity

import android.os.Parcel
import android.os.Parcelable
import org.litepal.crud.LitePalSupport

/**
 * A History record (LitePal table, mapped in assets/litepal.xml). type: 1 photo edit, 2 size,
 * 3 background, 4 clothing. savePath is the saved result, bodyPath the cut-out (or source) it
 * was made from, img the original picture (tools).
 */
class EditRecord() : LitePalSupport(), Parcelable {
    var id: Long = 0
    var type: Int = 0
    var idPhotoTitle: String = ""
    var bodyPath: String = ""
    var savePath: String = ""
    var img: String = ""
    var saveTime: Long = 0

    constructor(source: Parcel) : this() {
        id = source.readLong()
        type = source.readInt()
        idPhotoTitle = source.readString()!!
        bodyPath = source.readString()!!
        savePath = source.readString()!!
        img = source.readString()!!
        saveTime = source.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(type)
        dest.writeString(idPhotoTitle)
        dest.writeString(bodyPath)
        dest.writeString(savePath)
        dest.writeString(img)
        dest.writeLong(saveTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditRecord> = object : Parcelable.Creator<EditRecord> {
            override fun createFromParcel(source: Parcel): EditRecord = EditRecord(source)
            override fun newArray(size: Int): Array<EditRecord?> = arrayOfNulls(size)
        }
    }
}
