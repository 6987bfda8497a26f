/*
 * Carries the phone string from a mobile login check, empty by default.
 */
package photo.dkiqt.paiban.loginAndVip.model

class MobileLoginCheckDataModel {
    var phone:String = ""
}
