/*
 * Sets up the home screen. init fades in, builds two tabs, binds them to a pager of two fragments,
 * and then shows ads unless AdConfig.adDisable is set. The tabs are built by hand before the pager
 * is linked without adapter titles, so they are kept rather than replaced.
 */
package com.galledor.wujt.activity

import android.graphics.Color
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.galledor.wujt.R
import com.galledor.wujt.ad.AdActivity
import com.galledor.wujt.ad.AdConfig
import com.galledor.wujt.ad.AdManager
import com.galledor.wujt.adapter.FragmentAdapter
import com.galledor.wujt.base.BaseFragment
import com.galledor.wujt.fragment.Main1Fragment
import com.galledor.wujt.fragment.MineFragment

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initTabs()
        initPages()
        showDialogAd()
    }

    private fun showDialogAd() {
        if (AdConfig.adDisable) return
        // The full-screen video ad loads only when AdConfig.vacation is 2, while the two banners
        // below show for any value.
        if (AdConfig.vacation == 2) {
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false)
        }
        showSecondPageAd_TwoBanner(
                bannerView,
                findViewById<ViewGroup>(photo.dkiqt.paiban.R.id.bannerView2)
        )
    }

    private fun initTabs() {
        val builder = tabs.tabBuilder()
        // Both text sizes are 13sp and the selected icon scale is 1, so a tab keeps its size when
        // it is selected.
        builder.setTextSize(
                QMUIDisplayHelper.sp2px(this, 13),
                QMUIDisplayHelper.sp2px(this, 13)
        ).skinChangeWithTintColor(false).setDynamicChangeIconColor(false).setSelectedIconScale(1f)

        tabs.addTab(getTab(builder, R.mipmap.tab1_normal, R.mipmap.tab1_select, "首页"))
        tabs.addTab(getTab(builder, R.mipmap.tabme_normal, R.mipmap.tabme_select, "我的"))
        tabs.notifyDataChanged()
    }

    // Each call reuses and overwrites the shared builder, so the settings made in initTabs apply
    // to every tab it builds.
    private fun getTab(builder: QMUITabBuilder, normalDrawableId: Int, selectedDrawableId: Int, title: String):
            QMUITab {
        return builder
                .setNormalDrawable(ContextCompat.getDrawable(this, normalDrawableId))
                .setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawableId))
                .setText(title)
                .setColor(
                        Color.parseColor("#666666"),
                        Color.parseColor("#A358E5")
                )
                .build(this)
    }

    private fun initPages() {
        val fragments = ArrayList<BaseFragment>()
        fragments.add(Main1Fragment())
        fragments.add(MineFragment())
        val adapter = FragmentAdapter(supportFragmentManager, fragments)
        pager.adapter = adapter
        // A limit of 2 keeps both pages alive when switching, and with swiping off only tab taps
        // change pages.
        pager.offscreenPageLimit = fragments.size
        pager.setSwipeable(false)
        tabs.setupWithViewPager(pager, false)
    }

}
