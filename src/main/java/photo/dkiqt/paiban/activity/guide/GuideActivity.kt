/*
 * Shows the feature guide as a horizontal list that moves one page at a time, and sends the user
 * on to MainActivity when they leave it. init wires the adapter's child-click handler first, then
 * the layout manager, adapter and snap helper, and finally loads the pages from Guide.load(). Both
 * exit paths record that the guide was shown before starting MainActivity and finishing this
 * screen.
 */
package photo.dkiqt.paiban.activity.guide

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.activity.MainActivity
import photo.dkiqt.paiban.adapter.GuideAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.RecyclerBinding
import photo.dkiqt.paiban.entity.Guide
import photo.idphoto.paiban.util.AppDataHelper
import photo.idphoto.paiban.util.ClickDebounce

/**
 * 特色引导页
 */
class GuideActivity : BaseActivity() {

    /**
     * Assigned in createContentView. Being lateinit, it throws if init or the click handler reads
     * it before inflation.
     */
    private lateinit var binding: RecyclerBinding

    override fun createContentView(): View {
        binding = RecyclerBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        val adapter = GuideAdapter()
        adapter.addChildClickViewIds(R.id.tv_skip, R.id.btn)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (ClickDebounce.isFastClick()) return@setOnItemChildClickListener
            when (view.id) {
                R.id.btn -> {
                    // Only the last page's button leaves. For example, with 4 pages a tap at
                    // position 3 exits, while a tap at position 1 scrolls to position 2.
                    if (position == adapter.itemCount - 1) {
                        // 结束当前页进入首页
                        AppDataHelper.markGuideShown()
                        startActivity<MainActivity>()
                        finish()
                    } else {
                        binding.recyclerView.smoothScrollToPosition(position + 1)
                    }
                }
                R.id.tv_skip -> {
                    // 结束当前页进入首页
                    AppDataHelper.markGuideShown()
                    startActivity<MainActivity>()
                    finish()
                }
            }
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            // Snaps each fling to a single item, so the horizontal list behaves like a pager.
            PagerSnapHelper().attachToRecyclerView(this)
        }
        adapter.setList(Guide.load())
    }

}
