/*
 * Shows a five-page photo-taking guide in a banner, with a step title and a tip below it that
 * follow the current page. init sets the title and back button, gives the banner its images,
 * indicator and lifecycle observer, and keeps the two text views in step through onPageSelected.
 * The back button and the bottom button both finish the screen, each through its own
 * GuidePhotoCloseListener with a 200 ms window.
 */
package photo.dkiqt.paiban.activity.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.BannerAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.BannerTopBarBinding

/**
 * 拍照指南
 */
class GuidePhotoActivity : BaseActivity() {

    private lateinit var binding: BannerTopBarBinding

    /**
     * The banner's page position indexes this array and tips directly, so both must be at least as
     * long as bannerData. A sixth image without a sixth title would go out of bounds here.
     */
    private val stepTitles = arrayOf("第一步：", "第二步：", "第三步：", "第四步：", "第五步：")
    private val tips = arrayOf("请优先使用后置摄像头", "请用纯色背景墙", "请在光线均匀的室内拍摄", "请避免衣服和背景同色", "请正对镜头露出双耳")

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity<GuidePhotoActivity>()
        }
    }

    override fun createContentView(): View {
        binding = BannerTopBarBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        binding.topBar.setTitle("拍照指南")
        val backButton = binding.topBar.addLeftBackImageButton()
        // The top bar's back button finishes the page. Taps within 200 ms of the last recorded tap
        // are ignored.
        backButton.setOnClickListener(GuidePhotoCloseListener(backButton, 200, this))
        val bannerData = arrayListOf(
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4,
            R.drawable.guide5,
        )
        binding.banner.apply {
            // Registers the banner as an observer of this activity's lifecycle.
            addBannerLifecycleObserver(this@GuidePhotoActivity)
            setAdapter(BannerAdapter(bannerData))
            setIndicator(RectangleIndicator(mContext))
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // For example, position 2 shows the third-step title and the tip about even
                    // indoor light.
                    binding.textView2.text = stepTitles[position]
                    binding.textView1.text = tips[position]
                }

                // The interface requires these scroll callbacks, but this screen has no use for
                // them.
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        }
        // This listener keys on the bottom button itself, so its click time is tracked separately
        // from the back button's.
        binding.button.setOnClickListener(GuidePhotoCloseListener(binding.button, 200, this))
    }
}
