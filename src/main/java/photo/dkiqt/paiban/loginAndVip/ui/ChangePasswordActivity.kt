/*
 * Lets a signed-in user change their password through three fields: current password, new password
 * and confirmation. Each field has an image button that switches it between masked and plain text.
 * changePasswordBtnClick is the single click handler and chooses its action by which view was
 * clicked. checkInputAndSubmit validates the fields and passes them to submitPasswordChange, which
 * posts both passwords as uppercase MD5 to api/updatePsw. On success it saves the returned user
 * and closes the screen; otherwise it shows a warning.
 */
package photo.dkiqt.paiban.loginAndVip.ui

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.rxjava.rxlife.RxLife
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.DigestUtils
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.EditorToolsBinding
import photo.dkiqt.paiban.loginAndVip.model.UserConfigModel
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.clickWithTrigger
import rxhttp.wrapper.param.RxHttp

class ChangePasswordActivity : BaseActivity() {
    /**
     * Set in createContentView and read by every other method, so nothing may touch it before that
     * call.
     */
    private lateinit var binding: EditorToolsBinding

    override fun createContentView(): View {
        binding = EditorToolsBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    fun changePasswordBtnClick(view: View) {
        // Ignores a click that ClickDebounce reports as too fast, so a double tap neither toggles
        // a field twice nor submits twice.
        if (ClickDebounce.isFastClick()) {
            return
        }
        if (view == binding.btnLeft) {
            // isSelected holds the visibility state: selected shows plain text with the open-eye
            // icon, and unselected masks the text with the closed-eye icon.
            binding.btnLeft.isSelected = !binding.btnLeft.isSelected
            if (binding.btnLeft.isSelected) {
                binding.btnLeft.setImageResource(R.drawable.eye_open)
                binding.editHeader.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.btnLeft.setImageResource(R.drawable.eye_close)
                binding.editHeader.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the switch, so typing continues
            // where it left off.
            binding.editHeader.setSelection(binding.editHeader.length())
        } else if (view == binding.btnConfirm) {
            // Same toggle, applied to the new-password field.
            binding.btnConfirm.isSelected = !binding.btnConfirm.isSelected
            if (binding.btnConfirm.isSelected) {
                binding.btnConfirm.setImageResource(R.drawable.eye_open)
                binding.editFooter.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.btnConfirm.setImageResource(R.drawable.eye_close)
                binding.editFooter.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.editFooter.setSelection(binding.editFooter.length())
        } else if (view == binding.btnRight) {
            // Same toggle, applied to the confirmation field.
            binding.btnRight.isSelected = !binding.btnRight.isSelected
            if (binding.btnRight.isSelected) {
                binding.btnRight.setImageResource(R.drawable.eye_open)
                binding.editYoutu.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.btnRight.setImageResource(R.drawable.eye_close)
                binding.editYoutu.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.editYoutu.setSelection(binding.editYoutu.length())
        } else if (view == binding.txtTitle) {
            checkInputAndSubmit()
        }
    }

    override fun init() {
        binding.topbar.addLeftBackImageButton().clickWithTrigger {
            finish()
        }
        // An alpha of 0 makes the top bar background fully transparent.
        binding.topbar.setBackgroundAlpha(0)
    }

    /**
     * Runs its checks in order and stops at the first failure with a warning: current password
     * present, new password present, new password at least 6 characters, and confirmation equal to
     * the new password. For example, the new password "abc12" fails the length check before the
     * confirmation is compared.
     */
    private fun checkInputAndSubmit() {
        val oldPsw = binding.editHeader.text.toString()
        if (oldPsw.isEmpty()) {
            showWarningTip("请输入当前密码")
            return
        }

        val newPsw = binding.editFooter.text.toString()
        if (newPsw.isEmpty()) {
            showWarningTip("请输入新密码")
            return
        }

        if (newPsw.length < 6) {
            showWarningTip("新密码的长度不能少于6个字符")
            return
        }

        val confirmNewPsw = binding.editYoutu.text.toString()
        if (confirmNewPsw != newPsw) {
            showWarningTip("密码不一致")
            return
        }

        submitPasswordChange(oldPsw, newPsw)
    }

    private fun submitPasswordChange(oldPsw: String, newPsw: String) {
        showLoading("请稍后...")
        // Hashed once and reused for both the request and the saved user, so the stored password
        // matches what the server received.
        val md5Password = DigestUtils.md5Uppercase(newPsw)
        // Sends the appid, the username from UserManager and both hashed passwords. RxLife
        // delivers the result on the main thread, tied to this activity's lifecycle.
        RxHttp.postForm("api/updatePsw")
            .add("appid", "YOUR_APP_ID")
            .add("username", UserManager.getInstance().getUsername())
            .add("oldPsw", DigestUtils.md5Uppercase(oldPsw))
            .add("newPsw", md5Password)
            .asClass(UserConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                { responseData ->
                    this.dismissLoadingDialog()
                    // Only code 200 counts as success; any other code falls through to the message
                    // branch.
                    if (responseData.code == 200) {
                        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show()
                        // The returned user receives the hashed new password before saveUser, so
                        // the locally stored credentials reflect the change.
                        val userModel = responseData.obj
                        userModel.password = md5Password
                        UserManager.getInstance().saveUser(userModel)
                        finish()
                    } else {

                        // An empty server message is replaced by a generic network-retry warning.
                        if (TextUtils.isEmpty(responseData.msg)) {
                            showWarningTip("网络异常，请重试！")
                        } else {
                            showWarningTip(responseData.msg)
                        }
                    }

                },
                { error ->
                    this.dismissLoadingDialog()
                    // Transport or parse errors end here. Both callbacks dismiss the loading
                    // dialog first, so it does not stay open after the request finishes.
                    showWarningTip("密码修改失败")
                }
            )
    }

}
