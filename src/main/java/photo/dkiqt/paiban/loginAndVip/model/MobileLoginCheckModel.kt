/*
 * Wraps a mobile login check response with code, message and phone data.
 */
package photo.dkiqt.paiban.loginAndVip.model

class MobileLoginCheckModel {
    var code: Int = 0
    var msg: String = ""
    var data: MobileLoginCheckDataModel = MobileLoginCheckDataModel()
}
