/*
 * Carries one ID photo spec between screens as a Parcelable: writeToParcel and the Parcel
 * constructor move all ten fields in one fixed order and type, so a field added or moved must
 * change both sides together.
 */
package photo.dkiqt.paiban.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * An ID photo spec: electronic size in px, print size in mm, file size range in KB (0 = no limit).
 * data5.db has no dpi column, so specs read from it keep 300 dpi.
 */
class IdPhoto() : Parcelable {
    var id: Long = 0
    var title: String = ""
    var type: String = ""
    var electronicWidth: Int = 0
    var electronicHeight: Int = 0
    var printingWidth: Int = 0
    var printingHeight: Int = 0
    var minSize: Long = 0
    var maxSize: Long = 0
    /**
     * The default of 300 holds for a spec built with the no-argument constructor; a Parcel
     * restores whatever value was written.
     */
    var dpi: Long = 300

    constructor(source: Parcel) : this() {
        id = source.readLong()
        // The non-null asserts hold for parcels from writeToParcel, because title and type are
        // non-null strings when written.
        title = source.readString()!!
        type = source.readString()!!
        electronicWidth = source.readInt()
        electronicHeight = source.readInt()
        printingWidth = source.readInt()
        printingHeight = source.readInt()
        minSize = source.readLong()
        maxSize = source.readLong()
        dpi = source.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeInt(electronicWidth)
        dest.writeInt(electronicHeight)
        dest.writeInt(printingWidth)
        dest.writeInt(printingHeight)
        dest.writeLong(minSize)
        dest.writeLong(maxSize)
        dest.writeLong(dpi)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdPhoto> = object : Parcelable.Creator<IdPhoto> {
            override fun createFromParcel(source: Parcel): IdPhoto = IdPhoto(source)
            override fun newArray(size: Int): Array<IdPhoto?> = arrayOfNulls(size)
        }
    }
}
