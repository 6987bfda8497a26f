/*
 * Logs a user in with a phone number and an SMS code. Tapping the code label checks the number and
 * posts a signed form request. A 200 reply stores the returned code, the send time and the number
 * in the LoginCodeW preferences, and a main-looper handler then relabels the button each second
 * until 60 seconds have passed. init reloads those saved values, so reopening the screen within
 * that window resumes the countdown. Logging in compares the typed code and number against the
 * stored ones before calling registerUser, and onLoginSucceeded clears the saved time and code.
 */
package photo.dkiqt.paiban.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import kotlin.random.Random
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.PrivacyActivity
import photo.dkiqt.paiban.account.DigestUtils
import photo.dkiqt.paiban.binding.EditFormBinding
import photo.dkiqt.paiban.loginAndVip.model.CodeLoginModel
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.PreferenceUtil
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
class LoginCodeActivity : LoginBaseActivity() {
    private lateinit var binding: EditFormBinding
    private var verifyCode = ""
    /**
     * Milliseconds of the last successful send; 0 means no countdown is running, and both init and
     * handleMessage treat it that way.
     */
    private var sendTime = 0L
    /**
     * Number the last code was requested for; verifyAndLogin requires the phone field to still
     * match it.
     */
    private var phone = ""
    private lateinit var spUtils: PreferenceUtil
    /**
     * Created at construction, but it reads binding only when a message arrives, which happens
     * after init has inflated the views.
     */
    private val countdownHandler = CountdownHandler(Looper.getMainLooper())

    private inner class CountdownHandler(looper: Looper) : Handler(looper) {
        fun startCountdown() {
            // Each tick posts one delayed message; handleMessage reposts it until the 60-second
            // window ends.
            sendEmptyMessageDelayed(257, 1000)
        }

        fun stopCountdown() {
            removeMessages(257)
        }

        override fun handleMessage(msg: Message) {
            // Elapsed whole seconds are recomputed from sendTime rather than counted, so late
            // ticks don't drift; e.g. 23.4 s after sending gives 23 and the label shows 37s.
            val time = (System.currentTimeMillis() - sendTime) / 1000
            println("time=$time")
            // At 60 s or more the label is re-enabled, sendTime is reset and no further message is
            // posted.
            if (time >= 60) {
                sendTime = 0L
                binding.alphaTextView1.isEnabled = true
                binding.alphaTextView1.text = "获取验证码"
            } else {
                binding.alphaTextView1.text = "${60 - time}s后重新获取"
                startCountdown()
            }
        }
    }

    override fun createContentView(): View {
        binding = EditFormBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun getTopBar(): QMUITopBarLayout = binding.topBar

    override fun init() {
        initViews()

        // These keys are written by requestVerifyCode and partly cleared by onLoginSucceeded.
        spUtils = PreferenceUtil(this, "LoginCodeW")
        phone = spUtils.getString("mobile", "")

        sendTime = spUtils.getLong("time", 0L)
        verifyCode = spUtils.getString("code", "")
        binding.editText2.setText(phone)

        val time = (System.currentTimeMillis() - sendTime) / 1000

        // Resumes only if a send was saved and under 60 s have passed; e.g. a send saved 45 s ago
        // shows 15s and disables the label.
        if (sendTime != 0L && time < 60) {
            binding.alphaTextView1.text = "${60 - time}s后重新获取"
            binding.alphaTextView1.isEnabled = false
            countdownHandler.startCountdown()
        }
    }

    private fun requestVerifyCode() {
        showLoading("正在获取验证码")

        // Random.nextDouble is in [0,1), so the nonce is a six-digit number from 100000 to 999999.
        val nonce = (Random.nextDouble() * 900000 + 100000).toInt().toString()
        val curTime = (System.currentTimeMillis() / 1000L).toString()
        // CheckSum is a SHA-1 over the key string resource, the nonce and the seconds timestamp,
        // in that order; the same nonce and curTime values go into the headers below.
        val checkSum = DigestUtils.sha1(getString(R.string.acc_key), nonce, curTime)

        // The base URL can be overridden by a system property.
        RxHttp.postForm((System.getProperty("paiban.api.base") ?: "https://api.netease.im/") + "sms/sendcode.action")
            .addHeader("AppKey", getString(R.string.app_key))
            .addHeader("Nonce", nonce)
            .addHeader("CurTime", curTime)
            .addHeader("CheckSum", checkSum)
            .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
            .add("templateid", getString(R.string.cid))
            .add("mobile", phone)
            .add("codeLen", 6)
            .asClass(CodeLoginModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ model ->
                dismissLoadingDialog()
                if (model.code == 200) {
                    showSuccessTip("验证码已发送")
                    verifyCode = model.obj
                    // sendTime must be set before startCountdown, since the first tick computes
                    // the remaining time from it.
                    sendTime = System.currentTimeMillis()

                    binding.alphaTextView1.text = "60s后重新获取"
                    binding.alphaTextView1.isEnabled = false
                    countdownHandler.startCountdown()
                    spUtils.putLong("time", sendTime)
                    spUtils.putString("code", verifyCode)
                    spUtils.putString("mobile", phone)

                } else {
                    val desc = model.desc
                    // Falls back to msg when desc is empty.
                    showWarningTip(if (desc.isEmpty()) model.msg else desc)
                }
            }, { e ->
                dismissLoadingDialog()
                showWarningTip("网络异常，请重试！")

            })
    }

    private fun verifyAndLogin() {
        if (!binding.imageView.isSelected) {
            showWarningTip("请阅读并同意隐私政策和用户协议")
            return
        }

        val mobile = binding.editText2.text.toString()
        if (mobile.isEmpty()) {
            showWarningTip("请输入手机号码")
            return
        }
        if (mobile.length != 11) {
            showWarningTip("手机号码有误")
            return
        }

        val codeText = binding.editText1.text
        if (codeText.isNullOrEmpty()) {
            showWarningTip("请输入短信验证码")
            return
        }
        val code = codeText.toString()

        // Both must match, so changing the number after requesting a code fails this check even
        // with the right digits.
        if (verifyCode == code && phone == mobile) {
            showLoading("正在登录")
            registerUser(mobile, mobile, mobile, "6")
        } else {
            showSuccessTip("验证码错误")
        }
    }

    fun loginCodeBtnClick(v: View) {
        // The debounce applies to every view handled here, including the agreement toggle.
        if (ClickDebounce.isFastClick()) return
        when (v) {
            binding.alphaTextView1 -> {
                if (!binding.imageView.isSelected) {
                    showWarningTip("请阅读并同意隐私政策和用户协议")
                    return
                }

                // phone is assigned before validation, so a rejected entry still replaces the
                // number held in memory.
                phone = binding.editText2.text.toString()
                if (phone.isEmpty()) {
                    showWarningTip("请输入手机号码")
                    return
                }
                if (phone.length != 11) {
                    showWarningTip("手机号码有误")
                    return
                }

                requestVerifyCode()
            }
            binding.button -> {
                verifyAndLogin()
            }
            binding.alphaTextView2 -> {
                onHuaweiLoginClick()
            }
            binding.alphaTextView4 -> {
                onWechatLoginClick()

            }
            binding.alphaTextView3 -> {
                val intent = Intent(mContext, LoginPasswordActivity::class.java)
                intent.putExtra("isBuy", isBuy)
                loginLauncher.launch(intent)
            }
            binding.textView1 -> {
                PrivacyActivity.start(mContext, 0)
            }
            binding.textView2 -> {
                PrivacyActivity.start(mContext, 1)
            }
            binding.linearLayout -> {  // 点击同意
                // The selected state of imageView is the agreement flag read by both the send path
                // and the login path.
                binding.imageView.isSelected = !binding.imageView.isSelected
                if (binding.imageView.isSelected) {
                    binding.imageView.setImageResource(R.mipmap.ic_tongyi)
                } else {
                    binding.imageView.setImageResource(R.mipmap.ic_tongyino)
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes the pending tick so the handler no longer updates views after the activity is
        // destroyed.
        countdownHandler.stopCountdown()
        super.onDestroy()
    }

    override fun onLoginSucceeded() {
        // 清除缓存的验证码信息
        spUtils.putLong("time", 0L)
        spUtils.putString("code", "")
    }
}
