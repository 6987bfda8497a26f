/*
 * Wraps an image config response: code, message and a non-null obj.
 */
package photo.dkiqt.paiban.loginAndVip.model

class ImageConfigModel {
    var code = 0
    var msg: String = ""
    var obj: ImageConfigObjModel = ImageConfigObjModel()
}
