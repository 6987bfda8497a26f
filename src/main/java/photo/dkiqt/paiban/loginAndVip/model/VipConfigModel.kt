/*
 * Server answer with a status code, a message and a list of VIP goods, empty by default.
 */
package photo.dkiqt.paiban.loginAndVip.model

import java.util.ArrayList

class VipConfigModel {
    var code = 0
    var msg: String = ""
    var obj: ArrayList<VipGoodsModel> = ArrayList()
}
