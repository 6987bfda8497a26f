/*
 * Holds an activity config response: status code, message, activity settings and coupon list.
 */
package photo.dkiqt.paiban.loginAndVip.model

import java.util.ArrayList

class ActivityConfigModel {
    var code = 0
    var msg: String = ""
    var obj: ActivityConfigObjModel = ActivityConfigObjModel()
    var couponList: ArrayList<ActivityCouponModel> = ArrayList()
}
