/*
 * Holds a response code, message and a nested obj that starts non-null.
 */
package photo.dkiqt.paiban.loginAndVip.model

class VipCardConfigModel {
    var code = 0
    var msg = ""
    var obj = VipCardConfigObjModel()


}
