/*
 * A search screen that shows a row of preset hot keyword tags and a text field, runs a search when
 * a tag is tapped or Enter is released, and lists the results in a ResultAdapter. Each search
 * hides the keyboard, shows a loading dialog, fills the list from IdPhotoDao.searchPhotos inside
 * lifecycleScope, then swaps the hot-word panel (clHot) for the result panel (clSearch). Back
 * first swaps the panels back and only leaves the screen once results are hidden. The need_back
 * extra decides the mode: with it, a result tap returns the item to the caller; without it, taps
 * and long-presses open other screens.
 */
package photo.dkiqt.paiban.activity.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlinx.coroutines.launch
import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.ResultAdapter
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.FrameTextBinding
import photo.dkiqt.paiban.binding.SearchBinding
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.IdPhotoDao
import photo.idphoto.paiban.util.ViewClickUtils
import photo.dkiqt.paiban.view.dialog.LoadingDialog

class SearchActivity : BaseActivity() {
    private lateinit var mBinding: SearchBinding
    /**
     * Read from the "need_back" extra in init and false when the extra is absent; it picks picker
     * mode versus browse mode for result taps and long-presses.
     */
    private var needBack = false
    private lateinit var mAdapter: ResultAdapter

    companion object Launcher {
        /**
         * Always sets need_back to true, so a screen started from this intent works as a picker
         * and hands the tapped item back in the "model" extra.
         */
        fun createIntent(context: Context): Intent {
            val i = Intent(context, SearchActivity::class.java)
            i.putExtra("need_back", true)
            return i
        }
    }

    override fun createContentView(): View {
        mBinding = SearchBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun init() {
        needBack = intent.getBooleanExtra("need_back", false)
        mBinding.topBar.setTitle("搜索")
        val backButton = mBinding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            // 200ms 内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            // Each view keeps its own last-click time in ViewClickUtils, so with clicks at 1000 ms
            // and 1150 ms the second is dropped because 150 is not above 200; Checkable views skip
            // the time check.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                ViewClickUtils.setLastClickTime(backButton, currentTimeMillis)
                doOnBackPressed()
            }
        }

        // 添加一些热搜
        val hotWords = listOf(
            "国家公务员考试",
            "全国计算机等级考试",
            "居住证",
            "教师资格认定",
            "软件水平考试",
            "会计职称考试"
        )
        for (item in hotWords) {
            addHotTag(item)
        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only this callback does work: the clear button is visible exactly while the field
            // has text, which also hides it again after the clear button empties the field.
            override fun afterTextChanged(s: Editable?) {
                mBinding.qibClear.visibility =
                    if (mBinding.etSearch.length() > 0) View.VISIBLE else View.GONE
            }
        })
        val clearButton = mBinding.qibClear
        clearButton.setOnClickListener {
            // 200ms 内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(clearButton) > 200L || clearButton is Checkable) {
                ViewClickUtils.setLastClickTime(clearButton, currentTimeMillis)
                mBinding.etSearch.setText("")
            }
        }
        mBinding.etSearch.setOnKeyListener { _, keyCode, event -> onSearchKey(keyCode, event) }

        mAdapter = ResultAdapter()
        mAdapter.setEmptyView(createPlaceholderView())
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onResultClick(
                adapter,
                view,
                position
            )
        }
        // Long-press is registered only in browse mode, so in picker mode a long press does
        // nothing.
        if (!needBack) {
            mAdapter.setOnItemLongClickListener { adapter, view, position ->
                onResultLongClick(
                    adapter,
                    view,
                    position
                )
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding.recyclerView.adapter = mAdapter
    }

    private fun createPlaceholderView(): View {
        val iv = ImageView(mContext)
        iv.setImageResource(R.mipmap.search_placeholder)
        iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The placeholder, shown while the list is empty, fills the width and has a fixed 345 dp
        // height converted to pixels.
        val imageSize = QMUIDisplayHelper.dp2px(mContext, 345)
        iv.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSize))
        return iv
    }

    /**
     * Each call inflates a new tag view and appends it to tagLayout, so tags appear in the order
     * of hotWords.
     */
    private fun addHotTag(keyword: String) {
        val binding: FrameTextBinding = FrameTextBinding.inflate(
            LayoutInflater.from(
                mContext
            )
        )
        binding.messageText.text = keyword
        val tagView = binding.messageText
        tagView.setOnClickListener {
            // 200ms 内的重复点击不处理
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(tagView) > 200L || tagView is Checkable) {
                ViewClickUtils.setLastClickTime(tagView, currentTimeMillis)
                mBinding.etSearch.setText(keyword)
                // Puts the cursor after the inserted keyword so further typing continues from its
                // end.
                mBinding.etSearch.setSelection(keyword.length)
                search(keyword)
            }
        }
        mBinding.tagLayout.addView(binding.root)
    }

    private fun onSearchKey(keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of Enter searches; the press falls through and returns false, so one
        // keystroke searches once. Empty text shows a toast instead, while text made only of
        // spaces is not empty and is searched.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            val keyword = mBinding.etSearch.text.toString()
            if (keyword.isEmpty()) {
                Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show()
            } else {
                search(keyword)
            }
            return true
        }
        return false
    }

    private fun search(keyword: String) {
        QMUIKeyboardHelper.hideKeyboard(mBinding.etSearch)
        lifecycleScope.launch() {
            val loadingDialog = LoadingDialog(mContext, "正在搜索中···")
            loadingDialog.show()
            val results = IdPhotoDao.searchPhotos(keyword)
            // setList replaces the whole list, and an empty result brings back the placeholder
            // view.
            mAdapter.setList(results)
            mBinding.clSearch.visibility = View.VISIBLE
            mBinding.clHot.visibility = View.GONE
            loadingDialog.dismiss()
        }
    }

    private fun onResultClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickDebounce.isFastClick()) {
            // When ClickDebounce reports a fast click, the tap is dropped and no screen opens.
            return  // 若防抖则不进入
        }
        if (needBack) {
            val data = Intent()
            // The tapped item is passed back as "model" with RESULT_OK, and finish returns control
            // to the caller.
            data.putExtra("model", mAdapter.getItem(position))
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            PhotoTipActivity.start(mContext, mAdapter.getItem(position))
        }
    }

    private fun onResultLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        SizeCustomActivity.start(mContext, mAdapter.getItem(position))
        // Returning true consumes the long press, so the normal click handler does not also run.
        return true
    }

    override fun doOnBackPressed() {
        // Back is two-step: from the result panel it restores the hot-word panel, and only a
        // second back while results are hidden leaves the screen.
        if (mBinding.clSearch.visibility == View.VISIBLE) {
            mBinding.clSearch.visibility = View.GONE
            mBinding.clHot.visibility = View.VISIBLE
        } else {
            super.doOnBackPressed()
        }
    }
}
