package photo.dkiqt.paiban.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.activity.AboutUsActivity
import photo.dkiqt.paiban.activity.MyIdPhotoActivity
import photo.dkiqt.paiban.activity.PrivacyActivity
import photo.dkiqt.paiban.ad.AdSdkManager
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.kefu.KefuManager
import photo.dkiqt.paiban.loginAndVip.ui.ChangePasswordActivity
import photo.dkiqt.paiban.loginAndVip.ui.LoginIndexActivity

import org.jetbrains.anko.startActivity

/**
 * Each entry opens its own screen; only the personal-ads switch keeps a choice.
 */
class MineFragment : BaseFragment() {
    override fun createContentView(): View = LayoutInflater.from(mContext).inflate(R.layout.fragment_mine, null)

    override fun lazyLoad() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的")
        // Logged out, the account entry opens the login; logged in, the password change.
        requireView().findViewById<QMUIAlphaTextView>(R.id.account).setOnClickListener {
            if (UserManager.getInstance().isLoggedIn) {
                requireActivity().startActivity<ChangePasswordActivity>()
            } else {
                LoginIndexActivity.start(requireContext())
            }
        }

        requireView().findViewById<QMUIAlphaTextView>(R.id.myIdPhoto).setOnClickListener {
            requireActivity().startActivity<MyIdPhotoActivity>()
        }

        requireView().findViewById<QMUIAlphaTextView>(R.id.kefu).setOnClickListener {
            KefuManager.getInstance().startChat()
        }

        requireView().findViewById<QMUIAlphaTextView>(R.id.about).setOnClickListener {
            requireActivity().startActivity<AboutUsActivity>()
        }
        // PrivacyActivity is told which text to show by its number: 0 here and 1 for the user agreement.
        // Swapping the numbers swaps what the two buttons open.
        requireView().findViewById<QMUIAlphaTextView>(R.id.policy).setOnClickListener {
            PrivacyActivity.start(requireContext(), 0)
        }

        requireView().findViewById<QMUIAlphaTextView>(R.id.userAgreement).setOnClickListener {
            PrivacyActivity.start(requireContext(), 1)
        }
        // 个性化推荐: the personal-ads choice, kept across starts and pushed to the ad SDK.
        requireView().findViewById<CompoundButton>(R.id.personalAds).apply {
            isChecked = AdSdkManager.isAdNoticeOpen()
            setOnCheckedChangeListener { _, checked -> AdSdkManager.setPersonalAdsEnabled(checked) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The account entry names the logged-in user.
        val user = UserManager.getInstance()
        view?.findViewById<QMUIAlphaTextView>(R.id.account)?.text = if (user.isLoggedIn) user.displayName else "登录 / 账号"
    }
}
