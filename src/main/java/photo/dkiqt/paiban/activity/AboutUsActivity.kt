/*
 * Shows the about screen: createContentView inflates the header binding that init later fills in.
 * init sets the top bar title, makes the back button close the screen, writes a fixed version
 * label, and shows the service contact lines only when ServiceConfig.enabled is true.
 */
package photo.dkiqt.paiban.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import photo.dkiqt.paiban.account.ServiceConfig
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.HeaderBinding

/**
 * @Title: AboutUsActivity
 * @Package photo.dkiqt.paiban.activity
 */
class AboutUsActivity : BaseActivity() {

    private lateinit var mBinding: HeaderBinding

    override fun createContentView(): View {
        mBinding = HeaderBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        mBinding.topbar.setTitle("关于我们")
        val backButton = mBinding.topbar.addLeftBackImageButton()
        // Taps that come within 200 ms of the last accepted one are ignored, so a double tap
        // finishes the activity only once.
        backButton.setOnClickListener(ThrottledClickListener(backButton, 200, this))

        mBinding.txtName.text = "V3.8.7"
        if (ServiceConfig.enabled) {
            mBinding.txtWeixin.visibility = View.VISIBLE
            mBinding.txtSign.visibility = View.VISIBLE
            mBinding.txtWeixin.text = "客服QQ: " + ServiceConfig.serviceQq
            mBinding.txtSign.text =
                "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            // GONE, rather than INVISIBLE, so the hidden lines leave no empty space in the layout.
            mBinding.txtWeixin.visibility =View.GONE
            mBinding.txtSign.visibility =View.GONE
        }
    }

}
