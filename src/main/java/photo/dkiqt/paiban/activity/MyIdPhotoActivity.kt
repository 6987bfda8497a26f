/*
 * Shows the user's saved photos in four tabbed pages, each a HistoryFragment created with a type
 * number from 1 to 4. A shared pager adapter feeds the pages, and the tab layout takes both the
 * pager and the titles array, so the order of titles must match the order of fragments. The top
 * bar's back button closes the screen through a debounced listener.
 */
package photo.dkiqt.paiban.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import photo.dkiqt.paiban.adapter.TabPagerAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.binding.TabPagerBinding2
import photo.dkiqt.paiban.fragment.HistoryFragment
import photo.idphoto.paiban.util.ViewClickUtils

class MyIdPhotoActivity : BaseActivity() {
    private lateinit var mBinding: TabPagerBinding2
    override fun createContentView(): View {
        mBinding = TabPagerBinding2.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        mBinding.topBar.setTitle("我的证件照")
        val backButton = mBinding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton, 200L, this))
        // titles[i] labels the page created by newInstance(i + 1), so add or reorder both lists
        // together.
        val titles = arrayOf("证件照","裁剪照", "换底照", "换装照")
        val list = mutableListOf<BaseFragment>()
        list.add(HistoryFragment.newInstance(1))
        list.add(HistoryFragment.newInstance(2))
        list.add(HistoryFragment.newInstance(3))
        list.add(HistoryFragment.newInstance(4))
        val pagerAdapter = TabPagerAdapter(supportFragmentManager, list)
        mBinding.pager.adapter = pagerAdapter
        mBinding.tabLayout.setViewPager(mBinding.pager, titles)
    }

    // Ignores repeated clicks within delayMillis unless the view is Checkable
    class BackClickListener(
        private val view: View,
        private val delayMillis: Long,
        private val activity: MyIdPhotoActivity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // A gap of exactly 200 ms still counts as a repeat, because the comparison is ≤.
            if (currentTimeMillis.minus(ViewClickUtils.getLastClickTime(this.view)) <= this.delayMillis && this.view !is Checkable) {
                return
            }
            ViewClickUtils.setLastClickTime(this.view, currentTimeMillis)
            activity.finish()
        }
    }
}
