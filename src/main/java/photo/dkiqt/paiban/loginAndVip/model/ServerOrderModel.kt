/*
 * Holds a response status code, message and a list of order entries.
 */
package photo.dkiqt.paiban.loginAndVip.model

import java.util.ArrayList

class ServerOrderModel {
    var code = 0
    var msg = ""
    var data = ArrayList<ServerOrderDataModel>()
}
