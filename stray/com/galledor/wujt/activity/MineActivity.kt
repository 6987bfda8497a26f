/*
 * Shows the profile screen, with a back button and two vertical icon lists whose rows each open
 * another screen chosen by the tapped position.
 */
package com.galledor.wujt.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.galledor.wujt.R
import com.galledor.wujt.adapter.MineAdapter
import com.galledor.wujt.base.BaseActivity

import kotlinx.android.synthetic.main.activity_mine.*

import org.jetbrains.anko.startActivity

class MineActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_mine
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.setTitle( "我的")

        val adapter1 = MineAdapter(arrayListOf(R.mipmap.ic_mine_file))
        // The list holds a single icon, so position 0 is the only one that can occur.
        adapter1.setOnItemClickListener { adapter, view, position ->
            if (position == 0) {
                startActivity<MyFileActivity>()
            }
        }
        recycler_mine1.layoutManager = LinearLayoutManager(this)
        recycler_mine1.adapter = adapter1

        val adapter = MineAdapter(arrayListOf(
                R.mipmap.icon_set_feedback, R.mipmap.icon_set_privacy_policy,
                R.mipmap.icon_set_about_us, R.mipmap.icon_set_user_agreement
        ))
        // Positions follow the icon order above (feedback, privacy policy, about us, user
        // agreement), so reorder the icons and this when together. Rows 1 and 3 open the same rule
        // screen with argument 0 or 1, and any position outside 0–3 does nothing.
        adapter.setOnItemClickListener { adapter, view, position ->
            when(position){
                0 -> startActivity<FeedbackActivity>()
                1 -> PrivacyActivity.showRule(this, 0)
                2 -> startActivity<AboutUsActivity>()
                3 -> PrivacyActivity.showRule(this, 1)
            }
        }
        recycler_mine2.layoutManager = LinearLayoutManager(this)
        recycler_mine2.adapter = adapter
    }
}
