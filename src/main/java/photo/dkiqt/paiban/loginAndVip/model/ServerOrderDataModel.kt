/*
 * Carries one service order's user contacts, order number, status, creation time, server and
 * registration details, and passes between components as a Parcelable. writeToParcel writes the
 * thirteen strings in declaration order, and the Parcel constructor reads them back in that same
 * order, so the two lists must change together. Equality and hashing rest on orderNo alone.
 */
package photo.dkiqt.paiban.loginAndVip.model

import android.os.Parcel
import android.os.Parcelable

class ServerOrderDataModel() : Parcelable {

    var userWx:String = ""
    var userQq:String = ""
    var userPhone:String = ""
    var orderNo: String = ""
    var auditingStatus: String = ""
    var createTime: String = ""
    var serverName:String = ""
    var customServerPhone:String = ""
    var registrationType:String = ""
    var registrationPhoto:String = ""
    var registrationLink:String = ""
    var registrationName: String = ""
    var registrationPassWord: String = ""

    /**
     * Restores fields in exactly the write order; a null string read back becomes empty, so no
     * field ends up null.
     */
    constructor(parcel: Parcel) : this() {
        userWx= parcel.readString() ?: ""
        userQq= parcel.readString() ?: ""
        userPhone= parcel.readString() ?: ""
        orderNo= parcel.readString() ?: ""
        auditingStatus= parcel.readString() ?: ""
        createTime= parcel.readString() ?: ""
        serverName= parcel.readString() ?: ""
        customServerPhone= parcel.readString() ?: ""
        registrationType= parcel.readString() ?: ""
        registrationPhoto= parcel.readString() ?: ""
        registrationLink= parcel.readString() ?: ""
        registrationName= parcel.readString() ?: ""
        registrationPassWord= parcel.readString() ?: ""
    }

    /**
     * Two orders are equal when their orderNo strings match, even if every other field differs, so
     * two orders with empty orderNo compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerOrderDataModel) {
            return false
        }
        if (this.orderNo != other.orderNo) {
            return false
        }
        return true
    }

    /**
     * Hashes orderNo only, matching equals, so HashSet or HashMap keys dedupe by order number.
     */
    override fun hashCode(): Int {
        return orderNo.hashCode()
    }

    /**
     * This order is the parcel layout: adding, removing or reordering a field means editing the
     * Parcel constructor to match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userWx)
        parcel.writeString(userQq)
        parcel.writeString(userPhone)
        parcel.writeString(orderNo)
        parcel.writeString(auditingStatus)
        parcel.writeString(createTime)
        parcel.writeString(serverName)
        parcel.writeString(customServerPhone)
        parcel.writeString(registrationType)
        parcel.writeString(registrationPhoto)
        parcel.writeString(registrationLink)
        parcel.writeString(registrationName)
        parcel.writeString(registrationPassWord)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field to rebuild instances from a Parcel, hence the
     * companion's name.
     */
    companion object CREATOR : Parcelable.Creator<ServerOrderDataModel> {
        override fun createFromParcel(parcel: Parcel): ServerOrderDataModel {
            return ServerOrderDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ServerOrderDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
