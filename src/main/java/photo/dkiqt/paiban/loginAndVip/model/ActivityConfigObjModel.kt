/*
 * Carries one activity's settings: type, two long times, banner and image addresses, font colour,
 * a cycle count and float pairs for hour, minute and second.
 */
package photo.dkiqt.paiban.loginAndVip.model

class ActivityConfigObjModel {
    var activeType = 0
    var newUserTime: Long = 0
    var activityDeadline: Long = 0
    var activeName:String = "限时特惠"
    var saleBanner: String = ""
    var backgroundUrl: String = ""
    /**
     * These stay null until set, unlike the other strings, which default to non-null values.
     */
    var imageUrl: String? = null
    var winUrl: String? = null
    var fontColor: String = ""
    var hourLx = 0f
    var hourLy = 0f
    var minuteLx = 0f
    var minuteLy = 0f
    var secondLx = 0f
    var secondLy = 0f
    var saleCycle = 0
}
