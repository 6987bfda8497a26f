/*
 * Wraps a response whose obj is a list of coupon models.
 */
package photo.dkiqt.paiban.loginAndVip.model

import java.util.ArrayList

class PreferentialConfigModel {
    var code = 0
    var msg: String = ""
    var obj: ArrayList<ActivityCouponModel> = ArrayList()
}
