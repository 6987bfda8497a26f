/*
 * Wraps a server config response: code, message and a non-null data object.
 */
package photo.dkiqt.paiban.loginAndVip.model

class AppServerConfigModel {
    var code:Int = 0
    var msg:String = ""
    var data: AppServerConfigDataModel = AppServerConfigDataModel()
}
