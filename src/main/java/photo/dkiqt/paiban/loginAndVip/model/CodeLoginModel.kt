/*
 * Holds a code-login response: code, message, description and a string obj.
 */
package photo.dkiqt.paiban.loginAndVip.model

class CodeLoginModel {
    var code = 0
    var msg: String = ""
    var desc: String = ""
    var obj: String = ""
}
