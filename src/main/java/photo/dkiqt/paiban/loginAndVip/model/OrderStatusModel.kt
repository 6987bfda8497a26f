/*
 * Holds an order status response whose data field is a plain int.
 */
package photo.dkiqt.paiban.loginAndVip.model

class OrderStatusModel {
    var code = 0
    var msg: String = ""
    var data = 0
}
