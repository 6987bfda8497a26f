/*
 * Runs the account-and-password login screen. The top-bar back button finishes the activity
 * through a debounced listener. The shared click handler toggles password visibility and the
 * policy checkbox, opens the policy pages or submits the form. Submitting checks the policy
 * agreement, then a non-empty account, then a non-empty password, and posts the account with the
 * uppercase MD5 of the password. On a 200 reply the returned user is saved with that hash as its
 * password, the VIP screen opens for a purchase flow when the user is not VIP, and the activity
 * finishes with RESULT_OK.
 */
package photo.dkiqt.paiban.loginAndVip.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.account.DigestUtils
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.activity.PrivacyActivity
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.EditFormBinding2
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.ViewClickUtils
import photo.dkiqt.paiban.loginAndVip.model.UserConfigModel
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class LoginPasswordActivity : BaseActivity() {
    /**
     * Finishes the activity only when the target's last recorded click is more than delayMillis
     * ago; Checkable targets always pass. Example with delayMillis 200: a tap 150 ms after an
     * accepted one is ignored, while a tap 250 ms after it finishes the activity.
     */
    class DebouncedClickListener(
        private val target: View,
        private val delayMillis: Long,
        private val activity: LoginPasswordActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(target)
            if (currentClickTime - lastClickTime > delayMillis || target is Checkable) {
                // The time is recorded only when a click is accepted, so ignored taps do not
                // extend the waiting window.
                ViewClickUtils.setLastClickTime(target, currentClickTime)
                activity.finish()
            }
        }
    }

    private lateinit var mBinding: EditFormBinding2

    /**
     * Read from the isBuy extra in init; it decides whether a non-VIP user is sent on to the VIP
     * screen after logging in.
     */
    private var buyFlag = false

    override fun createContentView(): View {
        mBinding = EditFormBinding2.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        val backButton = mBinding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(DebouncedClickListener(backButton, 200, this))
        mBinding.topBar.setBackgroundAlpha(0)

        buyFlag = intent.getBooleanExtra("isBuy", false)
        mBinding.footerText.text = "欢迎登录${getString(R.string.app_name)}"
    }

    override fun isLightStatusBar(): Boolean = true

    private fun loginIndexSubmit() {
        //是否同意政策
        if (!mBinding.iconImage.isSelected) {
            showWarningTip("请阅读并同意隐私政策和用户协议")
            return
        }
        //账号验证
        val account = mBinding.firstInput.text.toString()
        if (account.isEmpty()) {
            showWarningTip("请输入账号")
            return
        }
        //密码验证
        val password = mBinding.secondInput.text.toString()
        if (password.isEmpty()) {
            showWarningTip("请输入密码")
            return
        }
        showLoading("正在登录")

        loginCheck(account, password)
    }

    private fun loginCheck(account: String, password: String) {
        // The hash, not the plain password, is both sent and stored on the saved user, so the
        // saved value matches what the server received.
        val pass = DigestUtils.md5Uppercase(password)

        RxHttp.postForm("api/dologin")
            .apply {
                add("appid", "YOUR_APP_ID")
                add("username", account)
                add("pwd", pass)
                //登录类型：1 帐号密码登录
                add("loginType", "1")
                add("appname", getString(R.string.app_name))
                add("packageName", App.getInstance().packageName)
            }
            .asClass(UserConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                {
                    // The dialog is closed before either outcome, so the non-200 branch only needs
                    // to show a warning.
                    dismissLoadingDialog()
                    if (it.code == 200) {
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                        val user = it.obj
                        user.password = pass
                        UserManager.getInstance().saveUser(user)
                        // The VIP screen is started before finish, so it opens while this screen
                        // closes with RESULT_OK for the caller's launcher.
                        if (buyFlag && !UserManager.getInstance().isVip) {
                            startActivity<VipActivity>()
                        }
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        // An empty server message is shown as a network warning instead of an
                        // empty tip.
                        if(TextUtils.isEmpty(it.msg)){
                            showWarningTip("网络异常，请重试！")
                        }
                        else
                            showWarningTip(it.msg)
                    }
                },
                {
                    // A request or parse failure shows a generic failure message, and the typed
                    // account and password stay in the form.
                    dismissLoadingDialog()
                    showWarningTip("登录失败")
                }
            )
    }

    fun loginPasswordBtnClick(v: View) {
        if (ClickDebounce.isFastClick()) {
            return
        }
        if (v == mBinding.rightButton) {
            // Swaps between the plain and masked transformation for the password field along with
            // the eye icon, then moves the cursor to the end of the text.
            mBinding.rightButton.isSelected = !mBinding.rightButton.isSelected
            if (mBinding.rightButton.isSelected()) {
                mBinding.rightButton.setImageResource(R.drawable.open_eye)
                mBinding.secondInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mBinding.rightButton.setImageResource(R.drawable.closed_eye)
                mBinding.secondInput.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            mBinding.secondInput.setSelection(mBinding.secondInput.length())
        } else if (v == mBinding.leftButton) {
            loginIndexSubmit()
        } else if (v == mBinding.labelText) {
            PrivacyActivity.start(mContext, 0)
        } else if (v == mBinding.hintText) {
            PrivacyActivity.start(mContext, 1)
        } else if (v == mBinding.contentLayout) {
            // Toggles the policy agreement, which loginIndexSubmit checks before the account and
            // password.
            mBinding.iconImage.isSelected = !mBinding.iconImage.isSelected
            if (mBinding.iconImage.isSelected()) {
                mBinding.iconImage.setImageResource(R.drawable.selected)
            } else {
                mBinding.iconImage.setImageResource(R.drawable.unselected)
            }
        }
    }
}
