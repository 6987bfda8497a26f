/*
 * Holds one server entry: id, name, normal and member price strings, contact phone.
 */
package photo.dkiqt.paiban.loginAndVip.model

class AppServerConfigDataModel {
    var id:Long = 0
    var serverName: String = ""
    var normalPrice:String = ""
    var memberPrice:String = ""
    var customServerPhone:String = ""
}
