/*
 * Shows a vertical, step-by-step walkthrough of preparing an ID photo and checking it with a
 * desktop tool, plus a button that copies a download address. Launcher.launch opens the screen.
 * init sets the top bar, attaches a close listener to the back button, fills the list from
 * createSteps and then registers the copy handler. Each step pairs a text with a drawable, and
 * GuideOperateAdapter renders the pair as a row.
 */
package photo.dkiqt.paiban.activity.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.GuideOperateAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.RecyclerTopBarBinding
import photo.idphoto.paiban.util.ClickDebounce

/**
 * 操作引导页
 */
class GuideOperateActivity : BaseActivity() {

    /**
     * Lets callers open this page with GuideOperateActivity.launch(context) instead of building an
     * Intent themselves.
     */
    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity<GuideOperateActivity>()
        }
    }

    private lateinit var binding: RecyclerTopBarBinding

    override fun createContentView(): View {
        binding = RecyclerTopBarBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        binding.topBar.setTitle("照片处理流程")
        val backButton = binding.topBar.addLeftBackImageButton()
        // The top bar's back button closes this page and ignores repeat taps within 200 ms.
        backButton.setOnClickListener(GuideOperateCloseListener(backButton, 200, this))
        val adapter = GuideOperateAdapter()
        binding.recyclerView.run {
            // The default LinearLayoutManager orientation is vertical, so the steps stack top to
            // bottom.
            layoutManager = LinearLayoutManager(mContext)
            this.adapter = adapter
        }
        adapter.setList(createSteps())
        adapter.addChildClickViewIds(R.id.btn_copy)
        // The item position is ignored, so any row whose layout holds btn_copy copies the same
        // fixed address.
        adapter.setOnItemChildClickListener { _, view, _ ->
            if (ClickDebounce.isFastClick()) return@setOnItemChildClickListener
            when (view.id) {
                R.id.btn_copy -> {
                    // Puts the address on the clipboard through the App singleton. The success tip
                    // appears only after that call returns.
                    App.getInstance().copyToClipboard("http://www.cpta.com.cn/tooldown.html")
                    showSuccessTip("复制成功")
                }
            }
        }
    }

    /**
     * Returns ten steps in display order, each a Pair of step text and the drawable shown with it.
     * The fifth text contains line breaks that split it into two sub-steps. Adding, removing or
     * reordering entries here changes the list directly.
     */
    private fun createSteps(): ArrayList<Pair<String, Int>> {
        return arrayListOf(
            Pair("第一步：打开照片处理工具选择“公务员报名证件照”或者选择下方常用报名证件尺寸，进入照片处理工具第二步。", R.drawable.step1),
            Pair("第二步：进入制作证件照详情页面，您可以选择“相册导入”或“直接拍摄”。", R.drawable.step2),
            Pair("第三步：进入相机导入，选择一张自己的拍摄的照片或直接使用“照片处理工具”拍摄，并点击完成按钮。", R.drawable.step3),
            Pair("第四步：制作好之后，进入到当前页面，勾选购买协议后点击立即支付按钮，完成证件照制作。", R.drawable.step4),
            Pair(
                "第五步：\n" +
                        "（1）复制当前链接到Windows电脑输入网址并打开\n" +
                        "（2）将页面下拉后，可以看到“照片处理工具”点击下载到自己的电脑",
                R.drawable.step5
            ),
            Pair("第六步：点击下载后将会出现如上弹窗，我选择下载到某位置，选择完毕后，点击下载即可。", R.drawable.step6),
            Pair("第七步：下载并解压到指定文件夹后。打开文件夹找到上图“照片处理工具”PS端审核。", R.drawable.step7),
            Pair("第八步：打开后我们将看到如上页面，将保存到手机的证件照上传到电脑上。需要上传的证件照为白色背景，非白色背景的证件照将无法通过。", R.drawable.step8),
            Pair("第九步：当前页面展示的为不合格照片。【PS：只要使用“照片处理工具”进行制作的照片基本都能够及格，需要按照指引进行拍摄。】", R.drawable.step9),
            Pair("第十步：如上页面为通过样式，通过之后，点击页面的“保存照片文件”按钮将照片保存至电脑。将保存至电脑的图片再次上传即可完成。", R.drawable.step10)
        )
    }
}
