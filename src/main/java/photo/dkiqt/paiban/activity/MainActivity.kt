/*
 * Runs the app's four-tab home screen, where a bottom tab bar drives a non-swipeable pager and the
 * third tab opens the VIP page instead of showing a page. init must call setupTabs before
 * setupViewPager, because setupViewPager selects tab 0 and that tab has to exist first. For users
 * who are not VIP, init also fetches a promo card config, loads its image with Glide and shows it
 * in a dialog. The dialog's two debounced listeners log analytics events; one only closes the
 * dialog, the other also opens the photo tip screen. onResume empties the container once the user
 * is VIP, and onDestroy deletes the temp cache path.
 */
package photo.dkiqt.paiban.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.ad.AdActivity
import photo.dkiqt.paiban.activity.photo.PhotoTipActivity
import photo.dkiqt.paiban.adapter.TabPagerAdapter
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.binding.TabPagerBinding
import photo.dkiqt.paiban.fragment.EmptyFragment
import photo.dkiqt.paiban.fragment.HomeFragment
import photo.dkiqt.paiban.fragment.MineFragment
import photo.dkiqt.paiban.fragment.ToolsFragment
import photo.dkiqt.paiban.loginAndVip.model.VipCardConfigModel
import photo.dkiqt.paiban.loginAndVip.ui.VipActivity
import photo.idphoto.paiban.util.AnalyticsHelper
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.IdPhotoDao
import photo.idphoto.paiban.util.ViewClickUtils
import rxhttp.wrapper.param.RxHttp

class MainActivity : AdActivity() {
    private lateinit var mBinding: TabPagerBinding
    override fun createContentView(): View {
        mBinding = TabPagerBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        // Applies the slide animation pair to the transition that brought this activity on screen.
        overridePendingTransition(R.anim.fragment_slide_in, R.anim.fragment_slide_out);
        setupTabs()
        setupViewPager()
        if(!UserManager.getInstance().isVip) {
            requestVipCardConfig()
        }
    }

    override fun onDestroy() {
        // Deletes the temp cache path before the activity is torn down, so temporary files do not
        // outlive the main screen.
        FileUtils.deleteFile(App.getInstance().getCacheTempPath())
        super.onDestroy()
    }

    /**
     * Builds four pages whose indices match the four tabs one to one, so a tab index can go
     * straight to setCurrentItem.
     */
    private fun setupViewPager() {
        val list = mutableListOf<BaseFragment>()
        list.add(HomeFragment())
        list.add(ToolsFragment())
        // Keeps index 2 filled so the pages line up with the tabs; the listener below intercepts
        // index 2, so this page is never shown.
        list.add(EmptyFragment())
        list.add(MineFragment())
        val pagerAdapter = TabPagerAdapter(supportFragmentManager, list)
        mBinding.viewPager.adapter = pagerAdapter
        // Setting the limit to 4 keeps every page alive, so switching tabs never recreates
        // HomeFragment, ToolsFragment or MineFragment.
        mBinding.viewPager.offscreenPageLimit = list.size
        // The listener captures and updates this value; it holds the last real page, which the
        // member tab restores.
        var currentIndex = 0
        mBinding.tabSegment.selectTab(currentIndex)
        mBinding.tabSegment.addOnTabSelectedListener(object: QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onDoubleTap(position: Int) {

            }

            override fun onTabReselected(position: Int) {

            }

            override fun onTabSelected(index: Int) {
                // The member tab opens the VIP page and keeps the previous tab selected
                if(index == 2) {
                    mBinding.tabSegment.selectTab(currentIndex)
                    VipActivity.start(mContext)
                }
                else {
                    currentIndex = index
                    // Passing false jumps to the page with no scroll animation.
                    mBinding.viewPager.setCurrentItem(currentIndex, false)
                }
            }

            override fun onTabUnselected(position: Int) {

            }

        })
    }

    private fun setupTabs() {
        // With swiping off, the page changes only through onTabSelected, so the blank page at
        // index 2 cannot be reached by dragging.
        mBinding.viewPager.setSwipeable(false)
        // Despite its name, this value is 10sp converted to pixels and is used only as the tab
        // text size, both normal and selected.
        val iconSize = QMUIDisplayHelper.sp2px(mContext, 10)
        val normalColor = Color.parseColor("#999999")
        val selectColor = Color.parseColor("#4F81E7")
        // One builder is shared by all four tabs: the settings below apply to each tab, and
        // createTab overwrites only the icons and text each time.
        val builder = mBinding.tabSegment.tabBuilder()
        builder.setSelectedIconScale(1f)
        builder.setTextSize(iconSize, iconSize)
        builder.setColor(normalColor, selectColor)
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        mBinding.tabSegment.addTab(createTab(builder, R.drawable.tab_home, R.drawable.tab_home_select, "首页"))
        mBinding.tabSegment.addTab(createTab(builder, R.drawable.tab_tool, R.drawable.tab_tool_select, "常用工具"))
        mBinding.tabSegment.addTab(createTab(builder, R.drawable.tab_member, R.drawable.tab_member_select, "会员中心"))
        mBinding.tabSegment.addTab(createTab(builder, R.drawable.tab_mine, R.drawable.tab_mine_select, "我的"))
        // Tells the segment to render the tabs added above.
        mBinding.tabSegment.notifyDataChanged()
    }

    private fun createTab(
        builder: QMUITabBuilder,
        normalIcon: Int,
        selectedIcon: Int,
        title: String
    ): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalIcon))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedIcon))
        builder.setText(title)
        return builder.build(this)
    }

    private fun requestVipCardConfig() {
        // Posts a form request; RxLife.toMain delivers the result on the main thread and ties the
        // subscription to this activity's lifecycle.
        val post = RxHttp.postForm("/api/vip/queryVipCardConfig")
        post.add("key", "YOUR_APP_KEY")
        post.asClass(VipCardConfigModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer {
                // Any code other than 200, or a null or empty image URL, ends here with no dialog.
                if(it.code != 200) {
                    return@Consumer
                }
                val imageUrl = it.obj.imageUrl
                if(imageUrl.isNullOrEmpty()) {
                    return@Consumer
                }
                // The dialog opens only after Glide has finished loading the image, so it never
                // appears without its picture.
                Glide.with(mContext).load(imageUrl).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        showActivityDialog(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            })
    }

    private fun showActivityDialog(drawable: Drawable) {
        val dialog = Dialog(mContext, R.style.FullScreenDialog)
        // A touch outside the dialog does not close it; only its close and go buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_activity_ad)
        val ivArt = dialog.findViewById<ImageView>(R.id.iv_art)
        ivArt.setImageDrawable(drawable)
        val btnGo = dialog.findViewById<View>(R.id.qib_go)
        btnGo.setOnClickListener(ActivityAdClickListener(btnGo, 200L, dialog,this))
        val ivClose = dialog.findViewById<View>(R.id.iv_close)
        ivClose.setOnClickListener(AdDialogCloseListener(ivClose, 200L, dialog))
        // The window is sized after setContentView: full width, wrap-content height, centred.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // When the user has become VIP, for example after returning from VipActivity, anything
        // added to the container is removed on every resume.
        if(UserManager.getInstance().isVip) {
            if(mBinding.container.childCount > 0) {
                mBinding.container.removeAllViews()
            }
        }
    }

    // Ignores repeated clicks within delayMillis unless the view is Checkable
    class ActivityAdClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: Dialog,
        private val activity: MainActivity
    ) : View.OnClickListener {
        /**
         * Debounce by timestamps stored for this.view: with a last click at 1000 ms, a click at
         * 1150 ms gives 150 ≤ 200 and is ignored, while one at 1201 ms passes. Each click that
         * passes dismisses the dialog, logs an event and starts a lifecycleScope coroutine. The
         * coroutine looks up a stored photo by title and opens PhotoTipActivity only if one is
         * found.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis.minus(ViewClickUtils.getLastClickTime(this.view)) <= this.delayMillis && this.view !is Checkable) {
                return
            }
            ViewClickUtils.setLastClickTime(this.view, currentTimeMillis)
            dialog.dismiss()
            AnalyticsHelper.onEventByMode("A00053", "A00054")
            activity.lifecycleScope.launch {
                val photo = IdPhotoDao.findByTitle("一寸")
                photo?.let {
                    PhotoTipActivity.start(activity.mContext, photo)
                }
            }
        }
    }

    // Ignores repeated clicks within delayMillis unless the view is Checkable
    class AdDialogCloseListener(
        private val view: View,
        private val delayMillis: Long,
        private val dialog: Dialog
    ) : View.OnClickListener {
        /**
         * Uses the same 200 ms debounce as ActivityAdClickListener; a click that passes dismisses
         * the dialog and logs a different event pair.
         */
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis.minus(ViewClickUtils.getLastClickTime(this.view)) <= this.delayMillis && this.view !is Checkable) {
                return
            }
            ViewClickUtils.setLastClickTime(this.view, currentTimeMillis)
            dialog.dismiss()
            AnalyticsHelper.onEventByMode("A00055", "A00056")
        }
    }

}
