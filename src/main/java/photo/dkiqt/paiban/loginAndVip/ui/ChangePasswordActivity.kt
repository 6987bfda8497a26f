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
import photo.idphoto.paiban.util.onClick
import rxhttp.wrapper.param.RxHttp

class ChangePasswordActivity : BaseActivity() {
    private lateinit var binding: EditorToolsBinding

    override fun createContentView(): View {
        binding = EditorToolsBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    fun changePasswordBtnClick(view: View) {
        if (ClickDebounce.isFastClick()) {
            return
        }
        if (view == binding.firstButton) {
            binding.firstButton.isSelected = !binding.firstButton.isSelected
            if (binding.firstButton.isSelected) {
                binding.firstButton.setImageResource(R.drawable.eye_open)
                binding.firstInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.firstButton.setImageResource(R.drawable.eye_close)
                binding.firstInput.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.firstInput.setSelection(binding.firstInput.length())
        } else if (view == binding.secondButton) {
            binding.secondButton.isSelected = !binding.secondButton.isSelected
            if (binding.secondButton.isSelected) {
                binding.secondButton.setImageResource(R.drawable.eye_open)
                binding.secondInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.secondButton.setImageResource(R.drawable.eye_close)
                binding.secondInput.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.secondInput.setSelection(binding.secondInput.length())
        } else if (view == binding.thirdButton) {
            binding.thirdButton.isSelected = !binding.thirdButton.isSelected
            if (binding.thirdButton.isSelected) {
                binding.thirdButton.setImageResource(R.drawable.eye_open)
                binding.thirdInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.thirdButton.setImageResource(R.drawable.eye_close)
                binding.thirdInput.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.thirdInput.setSelection(binding.thirdInput.length())
        } else if (view == binding.titleText) {
            checkInputAndSubmit()
        }
    }

    override fun init() {
        binding.topBar.leftView.onClick {
            finish()
        }
        binding.topBar.setLeftMode(0)
    }

    private fun checkInputAndSubmit() {
        val oldPsw = binding.firstInput.text.toString()
        if (oldPsw.isEmpty()) {
            showWarningTip("请输入当前密码")
            return
        }

        val newPsw = binding.secondInput.text.toString()
        if (newPsw.isEmpty()) {
            showWarningTip("请输入新密码")
            return
        }

        if (newPsw.length < 6) {
            showWarningTip("新密码的长度不能少于6个字符")
            return
        }

        val confirmNewPsw = binding.thirdInput.text.toString()
        if (confirmNewPsw != newPsw) {
            showWarningTip("密码不一致")
            return
        }

        submitPasswordChange(oldPsw, newPsw)
    }

    private fun submitPasswordChange(oldPsw: String, newPsw: String) {
        showLoading("请稍后...")
        val appId: String = "YOUR_APP_ID"
        val md5Password = DigestUtils.md5Uppercase(newPsw)
        RxHttp.postForm("api/updatePsw")
            .add("appid", appId)
            .add("username", UserManager.getInstance().getUsername())
            .add("oldPsw", DigestUtils.md5Uppercase(oldPsw))
            .add("newPsw", md5Password)
            .asClass(UserConfigModel::class.java)
            .to(RxLife.to(this))
            .subscribe(
                { responseData ->
                    this.dismissLoadingDialog()
                    if (responseData.code == 200) {
                        val toast = Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT)
                        toast.show()
                        val userModel = responseData.obj
                        userModel.password = md5Password
                        UserManager.getInstance().saveUser(userModel)
                        finish()
                    } else {

                        if (TextUtils.isEmpty(responseData.msg)) {
                            showWarningTip("网络异常，请重试！")
                        } else {
                            showWarningTip(responseData.msg)
                        }
                    }

                },
                { error ->
                    this.dismissLoadingDialog()
                    showWarningTip("密码修改失败")
                }
            )
    }

}
