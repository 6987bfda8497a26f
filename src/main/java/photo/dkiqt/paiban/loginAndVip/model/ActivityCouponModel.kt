/*
 * Describes one coupon: price, nullable vipType and vipTimes strings, return text and link, id and
 * two int fields.
 */
package photo.dkiqt.paiban.loginAndVip.model

class ActivityCouponModel {
    var price:Float = 0.0f
    var vipType: String? = null
    var vipTimes: String? = null
    var retUrl: String = ""
    var retContent: String = ""
    var id: Long = 0
    var cDown = 0
    var notifiType = 0
}
