package com.galledor.wujt.fragment

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.galledor.wujt.R
import com.galledor.wujt.activity.AboutUsActivity
import com.galledor.wujt.activity.FeedbackActivity
import com.galledor.wujt.activity.PrivacyActivity
import com.galledor.wujt.base.BaseFragment

import org.jetbrains.anko.startActivity

/**
 * Each button opens its own screen, and no state is kept between clicks.
 */
class MineFragment : BaseFragment() {
    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的")
        requireView().findViewById<QMUIAlphaImageButton>(R.id.feedback).setOnClickListener {
            requireActivity().startActivity<FeedbackActivity>()
        }



        requireView().findViewById<QMUIAlphaImageButton>(R.id.about).setOnClickListener {
            requireActivity().startActivity<AboutUsActivity>()
        }
        // showRule is told which text to show by its number: 0 here and 1 for the user agreement.
        // Swapping the numbers swaps what the two buttons open.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.policy).setOnClickListener {
            PrivacyActivity.showRule(requireContext(),0)
        }

        requireView().findViewById<QMUIAlphaImageButton>(R.id.userAgreement).setOnClickListener {
            PrivacyActivity.showRule(requireContext(),1)
        }
    }


    override fun getLayoutId() = R.layout.fragment_mine

}
