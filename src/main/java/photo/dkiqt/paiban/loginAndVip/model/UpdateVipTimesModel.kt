/*
 * Holds a response status code, message and a boolean result in obj.
 */
package photo.dkiqt.paiban.loginAndVip.model

class UpdateVipTimesModel {
    var code = 0
    var msg = ""
    var obj = false
}
