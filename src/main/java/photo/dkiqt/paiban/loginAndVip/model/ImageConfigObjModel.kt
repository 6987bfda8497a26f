/*
 * Holds one nullable url string, null until something assigns it.
 */
package photo.dkiqt.paiban.loginAndVip.model

class ImageConfigObjModel {
    var url: String? = null
}
