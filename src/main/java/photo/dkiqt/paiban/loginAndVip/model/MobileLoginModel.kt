/*
 * Holds a mobile login result: prefetch flag, mobile number, token and message.
 */
package photo.dkiqt.paiban.loginAndVip.model

class MobileLoginModel {
    var isPrefetchResult = false
    var mobile: String = ""
    var token: String = ""
    var msg: String = ""
}
