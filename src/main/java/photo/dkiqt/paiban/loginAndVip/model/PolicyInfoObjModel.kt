/*
 * Holds a policy page's id and url; toString shows only pageUrl.
 */
package photo.dkiqt.paiban.loginAndVip.model

class PolicyInfoObjModel {
    var id = 0
    var pageUrl: String = ""
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }

}
