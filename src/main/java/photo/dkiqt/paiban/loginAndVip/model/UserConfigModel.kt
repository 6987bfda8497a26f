/*
 * Server answer with a status code, a message and a user; registerUser treats 200 as success.
 */
package photo.dkiqt.paiban.loginAndVip.model

class UserConfigModel {
    var code = 0
    var msg: String = ""
    var obj: User = User()
}
