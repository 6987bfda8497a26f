/*
 * Holds one nullable image URL that stays null until assigned.
 */
package photo.dkiqt.paiban.loginAndVip.model

class VipCardConfigObjModel {
    var imageUrl: String? = null
}
