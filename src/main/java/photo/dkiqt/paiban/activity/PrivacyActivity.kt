/*
 * Shows one of three agreement pages in a web view, chosen by the "type" extra that start passes:
 * 0 asks the server for the privacy policy page, 2 loads the bundled purchase agreement, and any
 * other value loads the bundled user agreement. After each page finishes loading, setHtmlValue
 * calls JavaScript functions in the page to fill in the company name, app name, VIP text and
 * optional notices. The isSetHtml flag switches this off once a server page is chosen. If the
 * request fails or returns a code other than 200, the bundled privacy policy is loaded instead and
 * still gets the injection.
 */
package photo.dkiqt.paiban.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.ad.AdSdkManager
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.WebViewBinding
import photo.dkiqt.paiban.loginAndVip.model.ChannelIdConfig
import photo.dkiqt.paiban.loginAndVip.model.PolicyInfoModel
import photo.idphoto.paiban.util.ViewClickUtils
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {

    private lateinit var mBinding: WebViewBinding
    private var type = 0
    /**
     * Stays true for bundled pages whose placeholders are filled by script; it is set false before
     * the server page loads, so the listener skips injection for that page.
     */
    private var isSetHtml = true

    override fun createContentView(): View {
        mBinding = WebViewBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        val backButton = mBinding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            //200毫秒内的重复点击不处理
            val currentTime = System.currentTimeMillis()
            // A tap less than 200 ms after the last recorded one is ignored; for example, taps at
            // 1000 and 1150 ms differ by 150, so the second does nothing.
            if (currentTime - ViewClickUtils.getLastClickTime(backButton) > 200 || backButton is Checkable) {
                ViewClickUtils.setLastClickTime(backButton, currentTime)
                finish()
            }
        }

        type = intent.getIntExtra("type",0)
        mBinding.webView.settings.defaultTextEncodingName="UTF-8"
        // Fires on every finished load, so injection repeats whenever a bundled page is reloaded.
        mBinding.webView.setOnPageFinishedListener {
            if(isSetHtml) {
                setHtmlValue()
            }
        }
        if(type==0){
            mBinding.topBar.setTitle("隐私政策")
            setPolicyInfo()
        }else if(type==2){
            mBinding.topBar.setTitle("购买协议")
            mBinding.webView.loadUrl("file:///android_asset/vip.html")
        }else{
            mBinding.topBar.setTitle("用户协议")
            mBinding.webView.loadUrl("file:///android_asset/user_agreement.html")
        }
    }

    private fun setPolicyInfo() {
        showLoading("加载中...")
        // The package name and channel id are posted as a form; RxLife delivers the result on the
        // main thread, tied to this activity, and both branches dismiss the loading dialog.
        RxHttp.postForm("api/getPolicyInfo")
            .add("umengid","photo.dkiqt.paiban")
            .add("channelId", ChannelIdConfig.getValue())
            .asParser(PolicyInfoParser())
            .to(RxLife.toMain(this@PrivacyActivity))
            .subscribe({ policyModel ->
                dismissLoadingDialog()
                println("onNext: $policyModel")
                if (policyModel.code == 200) {
                    isSetHtml = false
                    // The base comes from the "paiban.api.base" system property when set, and must
                    // end in "/"; a pageUrl of "p.html" becomes base + "m/p.html".
                    mBinding.webView.loadUrl((System.getProperty("paiban.api.base") ?: "http://203.0.113.10/") + "m/${policyModel.obj.pageUrl}")
                } else {
                    mBinding.webView.loadUrl("file:///android_asset/privacy_policy.html")
                }
            }, { error ->
                dismissLoadingDialog()
                println("onError: ${error.printStackTrace()}")
                mBinding.webView.loadUrl("file:///android_asset/privacy_policy.html")
            })



    }


    /**
     * A concrete subclass fixes the generic type so RxHttp parses the body into PolicyInfoModel.
     */
    class PolicyInfoParser : SimpleParser<PolicyInfoModel>()


    /**
     * The page must define setCompany, textModify, setVipContent, setNotice and setQQ; each value
     * goes inside a single-quoted script literal and results are ignored.
     */
    private fun setHtmlValue() {
        println("setHtmlValue")
            //设置公司名称
            mBinding.webView.evaluateJavascript("setCompany('" + getString(R.string.company_name) + "')"
            ) { s -> }
            //设置APP名称
            mBinding.webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')"
            ) { s -> }
            //设置VIP权益描述
            mBinding.webView.evaluateJavascript("setVipContent('高清证件照、无限次保存、无水印、无广告打扰等')"
            ) { s -> }
            if (AdSdkManager.isAdNoticeOpen()) {
                //设置个性化广告推荐
                mBinding.webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')"
                ) { s -> }
            }
            /**
             * The if has no braces, so only the following contact call depends on the channel
             * string.
             */
            if("xiaomi" == getString(R.string.channel))
            //设置QQ联系
                mBinding.webView.evaluateJavascript("setQQ('或者添加QQ：1234567890与我们取得联系。')"
                ) { s -> }
    }

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            if (context == null) {
                return
            }
            // The type goes in as an Int extra that init reads with default 0, so a missing extra
            // shows the privacy policy.
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

}
