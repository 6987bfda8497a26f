/*
 * Lets the user pick device pictures from a three-column grid and forwards their paths to the next
 * screen. The type passed to start sets the rule: type 0 needs at least two pictures and opens
 * vertical splicing, and any other type needs exactly one and opens the editor with that type.
 * Pictures load only after the storage permission is granted, through permissionSuc.
 */
package com.galledor.wujt.activity

import android.Manifest
import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.galledor.wujt.R
import com.galledor.wujt.ad.AdActivity
import com.galledor.wujt.adapter.PickerPhotoAdapter
import com.galledor.wujt.entity.MediaModel
import com.galledor.wujt.util.GridSpaceItemDecoration
import com.galledor.wujt.util.MediaUtils

import kotlinx.android.synthetic.main.activity_picker_video.*

import org.jetbrains.anko.startActivity

/**
 * 选择图片
 */
class PickerMediaActivity : AdActivity() {


    private lateinit var adapter: PickerPhotoAdapter
    /**
     * Defaults to 0, so an intent without the extra takes the splicing path.
     */
    private var type = 0

    companion object {
        fun start(context: Context, type: Int) {
            context.startActivity<PickerMediaActivity>("type" to type)
        }
    }

    override fun init() {
        topBar.setTitle("所有图片")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("完成", R.id.qmui_dialog_edit_right_icon).setOnClickListener { selVideo() }

        type = intent.getIntExtra("type", 0)
        // The adapter is assigned before the permission request because permissionSuc leads to
        // loadMedias, which reads this lateinit field.
        adapter = PickerPhotoAdapter()
        recycler_picker_video.layoutManager = GridLayoutManager(this, 3)
        recycler_picker_video.addItemDecoration(
                GridSpaceItemDecoration(
                        3,
                        QMUIDisplayHelper.dp2px(
                                activity,
                                12
                        ), QMUIDisplayHelper.dp2px(activity, 22)
                )
        )
        recycler_picker_video.adapter = adapter
        getPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_picker_video
    }

    override fun permissionSuc() {
        super.permissionSuc()
        loadMedias()
    }

    private fun loadMedias() {
        MediaUtils.loadPictures(this, object : MediaUtils.LoadMediaCallback {
            override fun callback(list: ArrayList<MediaModel>?) {
                adapter.setNewInstance(list)
                // An empty result shows the empty view with its no-pictures message instead of a
                // blank grid.
                if (adapter.itemCount > 0) empty_view.hide()
                else empty_view.show(false, "暂无图片", null, null, null)
            }
        })
    }

    private fun selVideo() {
        if (type == 0) {
            // For example, with type 0 and one picture checked, the size is 1, which is below 2,
            // so an error tip shows and nothing opens.
            if (adapter.checkMap.size < 2) {
                showErrorTip(topBar, "请选择2个以上图片")
                return
            }
        }
        if (type != 0) {
            if (adapter.checkMap.size != 1) {
                showErrorTip(topBar, "请选择1个照片")
                return
            }
        }
        val list = ArrayList<String>()
        for (model in adapter.checkMap.values) {
            list.add(model.path)
        }
        if (type == 0) {
            startActivity<SplicingVerticalActivity>("paths" to list)
        } else {
            // For nonzero types only one picture passes the check above, so list[0] is that
            // picture.
            startActivity<PicEditorActivity>("PATH" to list[0], "TYPE" to type)
        }
        // finish removes the picker, so going back from the next screen skips it.
        finish()
    }
}
