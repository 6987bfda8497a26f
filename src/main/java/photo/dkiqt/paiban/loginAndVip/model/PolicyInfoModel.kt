/*
 * Wraps a policy info response; toString prints code, message and the nested obj's own toString.
 */
package photo.dkiqt.paiban.loginAndVip.model

class PolicyInfoModel {
    var code = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()
    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }


}
