/*
 * Runs the one-tap phone-number login screen. init shows the number already held by the
 * quick-login manager, starts a number prefetch and stores the prefetch result in prefetchState. A
 * tap on the submit view checks the policy checkbox and then does one of three things: shows a
 * wait message, opens the SDK authorization page, or reports the failure and restarts the
 * prefetch. When the authorization page returns a token, a signed form is posted to a check
 * endpoint, and a 200 reply passes the returned phone number to registerUser. The other views open
 * the code or password login screens through the login launcher, start the Huawei or WeChat paths,
 * or show the policy pages.
 */
package photo.dkiqt.paiban.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.sdk.Unicorn.base.module.manager.SDKManager
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.DigestUtils
import photo.dkiqt.paiban.account.QuickLoginManager
import photo.dkiqt.paiban.activity.PrivacyActivity
import photo.dkiqt.paiban.binding.TopBarFormBinding
import photo.idphoto.paiban.util.ClickDebounce
import photo.dkiqt.paiban.loginAndVip.model.MobileLoginCheckModel
import rxhttp.wrapper.param.RxHttp
import java.util.HashMap
import java.util.UUID

class LoginIndexActivity : LoginBaseActivity() {
    private lateinit var mBinding: TopBarFormBinding

    /**
     * Prefetch outcome: 0 while waiting (also after every reset), 1 after a successful prefetch
     * and 2 after a failed one. loginIndexSubmit branches on this value.
     */
    private var prefetchState: Int = 0

    override fun createContentView(): View {
        mBinding = TopBarFormBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        initViews()
        mBinding.footerText.text = QuickLoginManager.getInstance().loginModel.mobile
        // A null value is ignored, so the state stays 0 until a real prefetch result arrives.
        QuickLoginManager.getInstance().loginLiveData.observe(this) {
            if (it == null) return@observe

            prefetchState = if (it.isPrefetchResult) {
                //预取号成功
                1
            } else {
                //预取号失败
                2
            }
        }
        // Until the observer above receives this prefetch's result, a submit tap only shows a wait
        // message.
        QuickLoginManager.getInstance().prefetchMobile()
    }

    override fun getTopBar(): QMUITopBarLayout {
        return mBinding.topBar
    }

    override fun onLoginSucceeded() {
        QuickLoginManager.getInstance().reset()
    }

    /**
     * Puts the screen back into the waiting state and starts a fresh prefetch after releasing the
     * SDK connection and clearing the manager. It is used after every failed or stale attempt.
     */
    private fun resetPrefetchState() {
        prefetchState = 0
        SDKManager.releaseConnect(App.getInstance())
        QuickLoginManager.getInstance().reset()
        QuickLoginManager.getInstance().prefetchMobile()
    }

    /**
     * The signature is computed over the map before the signature field is added. It therefore
     * covers token, accessToken, secretId, businessId, version, timestamp and nonce, but not
     * itself.
     */
    private fun verifyOneClickToken(token: String, accessToken: String) {
        val map = HashMap<String, String>()
        // 易盾token
        map["token"] = token
        map["accessToken"] = accessToken
        //用户身份凭证公钥
        map["secretId"] = "YOUR_SECRET_ID"
        // 用户业务 ID
        map["businessId"] = "YOUR_BUSINESS_ID"
        // 接口版本号
        map["version"] = "v1"
        // 当前时间戳
        map["timestamp"] = System.currentTimeMillis().toString()
        // 随机数
        map["nonce"] = UUID.randomUUID().toString().replace("-", "")
        // The paiban.api.base system property, when set, replaces the default host, and the check
        // path is appended to whichever host is used.
        RxHttp.postForm((System.getProperty("paiban.api.base") ?: "https://ye.dun.163.com/") + "v1/oneclick/check")
            .apply {
                addAll(map)
                add("signature", DigestUtils.signParams("YOUR_SECRET_KEY", map))
            }
            .asClass(MobileLoginCheckModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(
                {
                    // On 200 the returned phone number is passed as the first three arguments to
                    // registerUser. Any other code closes the dialog and restarts the prefetch, so
                    // the next tap can try again.
                    if (it.code == 200) {
                        val phone = it.data.phone
                        registerUser(phone, phone,phone,"5")
                    } else {
                        dismissLoadingDialog()
                        resetPrefetchState()
                        println("${it.code}, ${it.msg}")
                        showWarningTip("登录失败，请重试")
                    }
                },
                {
                    // A network or parse error only closes the dialog and warns; unlike the
                    // non-200 branch, it leaves prefetchState unchanged.
                    dismissLoadingDialog()
                    showWarningTip("网络异常，请重试！")
                }
            )
    }

    //开始拉起一键登录界面
    private fun startQuickLogin() {
        QuickLoginManager.getInstance()
            .startOnePass(object : QuickLoginTokenListener {
                // Cancelling keeps prefetchState at 1, so the next tap reopens the authorization
                // page if the prefetch is still valid.
                override fun onCancelGetToken() {
                    dismissLoadingDialog()
                    showWarningTip("取消本机号码一键登录")
                }

                // An error ends the attempt and starts a new prefetch. It shows the SDK message,
                // or a default message when that is empty.
                override fun onGetTokenError(YDToken: String, msg: String) {
                    println("MobileLogin: onGetTokenError: $YDToken, $msg")
                    dismissLoadingDialog()
                    // 结束授权界面
                    QuickLoginManager.getInstance().quitLogin()
                    showWarningTip(msg.ifEmpty { "登陆失败" })
                    resetPrefetchState()
                }

                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    println("MobileLogin: onGetTokenSuccess: $YDToken")
                    // 结束授权界面
                    QuickLoginManager.getInstance().quitLogin()
                    SDKManager.releaseConnect(App.getInstance())
                    verifyOneClickToken(YDToken, accessCode)
                }
            })
    }

    private fun loginIndexSubmit() {
        //是否同意政策
        if (!mBinding.iconImage.isSelected) {
            showWarningTip("请阅读并同意隐私政策和用户协议")
            return
        }
        // Example: a tap before any result arrives finds state 0 and only shows a wait message.
        // With state 1 but isPrefetchValid false, the tap warns and restarts the prefetch instead
        // of opening the page.
        when (prefetchState) {
            0 -> {
                showWarningTip("正在验证本机号码, 请稍后")
            }
            1 -> {
                if (QuickLoginManager.getInstance().isPrefetchValid) {
                    showLoading("正在登录")
                    startQuickLogin()
                } else {
                    showWarningTip("正在验证本机号码, 请稍后")
                    resetPrefetchState()
                }
            }
            2 -> {
                val msg = QuickLoginManager.getInstance().loginModel.msg
                showWarningTip(msg.ifEmpty { "验证本机号码失败\n请检查移动数据是否开启" })
                resetPrefetchState()
            }
        }
    }

    /**
     * Shared click handler that dispatches by view identity; fast repeat taps are dropped before
     * any branch runs.
     */
    fun loginIndexBtnClick(v: View) {
        if (ClickDebounce.isFastClick()) {
            return
        }
        if (v == mBinding.backButton) {
            loginIndexSubmit()
        } else if (v == mBinding.titleText) {
            // The code login screen and the password login screen are both launched through the
            // login launcher, with the isBuy flag passed on.
            val intent = Intent(mContext, LoginCodeActivity::class.java)
            intent.putExtra("isBuy", getIsBuy())
            getLoginLauncher().launch(intent)
        } else if (v == mBinding.subtitleText) {
            onHuaweiLoginClick()
        } else if (v == mBinding.confirmText) {
            onWechatLoginClick()
        } else if (v == mBinding.actionText) {
            val intent = Intent(mContext, LoginPasswordActivity::class.java)
            intent.putExtra("isBuy", getIsBuy())
            getLoginLauncher().launch(intent)
        } else if (v == mBinding.labelText) {
            PrivacyActivity.start(mContext, 0)
        } else if (v == mBinding.hintText) {
            PrivacyActivity.start(mContext, 1)
        } else if (v == mBinding.contentLayout) {
            // The row toggles the policy agreement; loginIndexSubmit checks the selected state,
            // not the image.
            mBinding.iconImage.isSelected = !mBinding.iconImage.isSelected
            if (mBinding.iconImage.isSelected) {
                mBinding.iconImage.setImageResource(R.drawable.selected)
            } else {
                mBinding.iconImage.setImageResource(R.drawable.unselected)
            }
        }
    }

    companion object {
        fun start(
            context: Context?,
            isBuy: Boolean = false
        ) {
            // Opens this screen only when the manager already holds a non-empty mobile number. A
            // null model, a null number or an empty number falls back to the code login screen,
            // and a null context does nothing.
            if (QuickLoginManager.getInstance().loginModel?.mobile?.isNotEmpty() == true) {
                context?.startActivity<LoginIndexActivity>("isBuy" to isBuy)
            } else {
                context?.startActivity<LoginCodeActivity>("isBuy" to isBuy)
            }
        }
    }
}
