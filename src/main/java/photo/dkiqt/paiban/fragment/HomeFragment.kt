/*
 * Builds the home screen: a one-image banner, six shortcut buttons and a tab pager of photo-size
 * lists. createContentView inflates the binding that every later step reads, so it has to run
 * before lazyLoad, which wires all the listeners and pages. Each shortcut tap passes a title
 * string to turnTip, and each long press passes the same string to turnCustom. Both look the title
 * up through IdPhotoDao inside lifecycleScope and open an activity only when a record comes back.
 * Taps, banner clicks and tab changes also report fixed event codes to AnalyticsHelper.
 */
package photo.dkiqt.paiban.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.launch
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.guide.GuideOperateActivity
import photo.dkiqt.paiban.activity.order.ManualServiceActivity
import photo.dkiqt.paiban.activity.photo.PhotoTipActivity
import photo.dkiqt.paiban.activity.photo.SizeCustomActivity
import photo.dkiqt.paiban.adapter.BannerAdapter
import photo.dkiqt.paiban.adapter.TabPagerAdapter
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.binding.BannerTabBinding
import photo.idphoto.paiban.util.AnalyticsHelper
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.IdPhotoDao
import photo.idphoto.paiban.util.ViewClickUtils

class HomeFragment : BaseFragment() {

    /**
     * Set only in createContentView; because it is lateinit, reading it before that call throws.
     */
    private lateinit var mBinding: BannerTabBinding

    override fun createContentView(): View {
        mBinding = BannerTabBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun lazyLoad() {
        // The banner has a single image, so the listener below only ever sees position 0.
        val data: ArrayList<Int> = ArrayList(
                listOf<Int>(
                        R.mipmap.main_banner1
                )
        )
        mBinding.banner.addBannerLifecycleObserver(this).setAdapter(BannerAdapter(data, R.layout.item_home_banner))
        mBinding.banner.setOnBannerListener { _, position ->
            if (ClickDebounce.isFastClick()) {
                return@setOnBannerListener
            }
            AnalyticsHelper.onEvent("A00088")
            if (position == 0) {
                GuideOperateActivity.launch(mContext)
            }
        }
        // Clicks within 200 ms of the previous one on the same view are ignored
        mBinding.navButton1.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the time check entirely, and the stored time is updated only
            // when a click is accepted. Example: taps at 1000 ms and 1150 ms accept the first and
            // drop the second (150 is not over 200), and a tap at 1250 ms is accepted (250 over
            // 1000).
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                AnalyticsHelper.onEvent("A00081")
                ManualServiceActivity.start(mContext)
            }
        }
        mBinding.navButton2.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                AnalyticsHelper.onEvent("A00082")
                turnTip("国家公务员考试")
            }
        }
        // Returning true consumes the long press, so the click listener does not also fire. This
        // path has neither the 200 ms check nor an analytics event.
        mBinding.navButton2.setOnLongClickListener {
            turnCustom("国家公务员考试")
            true
        }
        mBinding.navButton3.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                AnalyticsHelper.onEvent("A00083")
                turnTip("国考考试")
            }
        }
        mBinding.navButton3.setOnLongClickListener {
            turnCustom("国考考试")
            true
        }
        mBinding.navButton6.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                AnalyticsHelper.onEvent("A00084")
                turnTip("省考考试")
            }
        }
        mBinding.navButton6.setOnLongClickListener {
            turnCustom("省考考试")
            true
        }
        mBinding.navButton7.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                AnalyticsHelper.onEvent("A00085")
                turnTip("教师资格认定")
            }
        }
        mBinding.navButton7.setOnLongClickListener {
            turnCustom("教师资格认定")
            true
        }
        mBinding.navButton4.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                AnalyticsHelper.onEvent("A00086")
                turnTip("研究生考试")
            }
        }
        mBinding.navButton4.setOnLongClickListener {
            turnCustom("研究生考试")
            true
        }
        mBinding.navButton5.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(it) > 200L || it is Checkable) {
                ViewClickUtils.setLastClickTime(it, currentTimeMillis)
                AnalyticsHelper.onEvent("A00087")
                turnTip("一寸")
            }
        }
        mBinding.navButton5.setOnLongClickListener {
            turnCustom("一寸")
            true
        }


        // Page order must match these titles. The first five become SizeFragment pages built from
        // their own title, and the last title gets a PhotoSpecFragment instead, so inserting a
        // title before the last one changes both the pages and the tabs together.
        val titles: Array<String> = arrayOf("寸照", "签证", "考试", "采集", "证件", "自定义")

        val fragments: MutableList<BaseFragment> = ArrayList()
        titles.forEachIndexed { index, title ->
            if (title != "自定义") {
                fragments.add(SizeFragment.newInstance(title))
            }
        }
        fragments.add(PhotoSpecFragment())
        mBinding.viewPager.adapter = TabPagerAdapter(childFragmentManager, fragments)
        // The tab strip is given the same titles array, so its six labels line up with the six
        // pages.
        mBinding.tabLayout.setViewPager(mBinding.viewPager, titles)
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 reports nothing, and every other page reports a consecutive pair of
                // codes. Example: position 1 gives A00071 and A00072, position 3 gives A00075 and
                // A00076, and position 5 gives A00079 and A00080.
                if (position != 0) {
                    AnalyticsHelper.onEventByMode(
                            String.format("A%05d", (position - 1) * 2 + 71),
                            String.format("A%05d", (position - 1) * 2 + 72)
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun turnTip(title: String) {
        // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the fragment is
        // destroyed before the lookup finishes. A null result opens nothing.
        lifecycleScope.launch {
            IdPhotoDao.findByTitle(title)?.let {
                PhotoTipActivity.start(mContext, it)
            }
        }
    }

    private fun turnCustom(title: String) {
        // Uses the same lookup as turnTip, but the found record opens the custom-size screen
        // instead of the tip screen.
        lifecycleScope.launch {
            IdPhotoDao.findByTitle(title)?.let {
                SizeCustomActivity.start(mContext, it)
            }
        }
    }

}
