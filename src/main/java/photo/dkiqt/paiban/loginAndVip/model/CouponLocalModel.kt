/*
 * A LitePal-persisted coupon row: coupon fields plus receiveTime and pageType, with vipType and
 * vipTimes stored as ints.
 */
package photo.dkiqt.paiban.loginAndVip.model

import org.litepal.crud.LitePalSupport

class CouponLocalModel:LitePalSupport() {
    var id:Long = 0
    var couponId:Long = 0
    var price = 0f
    var notifiType = 0
    var retContent: String = ""
    var cDown = 0
    var receiveTime: Long = 0
    var pageType:String = ""
    var vipType = 0
    var vipTimes = 0
}
