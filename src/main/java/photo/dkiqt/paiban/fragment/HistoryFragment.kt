/*
 * Lists saved edit records of one type in a two-column grid and drops stale records each time the
 * fragment resumes. The type comes from the arguments bundle and is read in onAttach. lazyLoad
 * builds the adapter, and onResume reloads only once that adapter exists. Tapping an item opens a
 * preview, and the edit icon reopens the record in the editor that matches its type. The delete
 * icon opens a bottom dialog whose confirm button removes the files, the database row and the list
 * item.
 */
package photo.dkiqt.paiban.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Checkable

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import java.io.File
import java.util.ArrayList

import org.litepal.LitePal

import photo.dkiqt.paiban.R
import photo.dkiqt.paiban.adapter.RecordAdapter
import photo.dkiqt.paiban.activity.PreviewIdPhotoActivity
import photo.dkiqt.paiban.activity.photo.PhotoEditActivity
import photo.dkiqt.paiban.activity.tools.BackgroundActivity
import photo.dkiqt.paiban.activity.tools.ClothingActivity
import photo.dkiqt.paiban.activity.tools.SizeActivity
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.binding.ListFrameBinding
import photo.dkiqt.paiban.entity.EditRecord
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.FileUtils
import photo.idphoto.paiban.util.ViewClickUtils

class HistoryFragment : BaseFragment() {

    companion object Factory {
        /**
         * The value is stored under the "type" key, which onAttach reads back into the type field.
         */
        fun newInstance(type: Int): BaseFragment {
            val fragment = HistoryFragment()
            fragment.arguments = Bundle()
            fragment.arguments?.putInt("type", type)
            return fragment
        }
    }

    private lateinit var binding: ListFrameBinding

    private lateinit var adapter: RecordAdapter

    /**
     * Kept when the fragment has no arguments bundle.
     */
    private var type = 1

    /**
     * Uses the fragment's own adapter, not the parameter, to fetch the record. Record types 1 to 4
     * each map to one editor, and any other type makes an edit tap do nothing.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickDebounce.isFastClick()) return
        val record = this.adapter.getItem(position) as EditRecord
        when (view.id) {
            R.id.delImg -> showDeleteDialog(record)
            R.id.editImg -> {
                when (record.type) {
                    1 -> {
                        PhotoEditActivity.startWithRecord(mContext, record)
                    }

                    2 -> {
                        SizeActivity.startWithRecord(mContext, record)
                    }

                    3 -> {
                        BackgroundActivity.startWithRecord(mContext, record)
                    }

                    4 -> {
                        ClothingActivity.launchWithRecord(mContext, record)
                    }
                }
            }
        }
    }

    private fun showDeleteDialog(record: EditRecord) {
        val dialog = Dialog(mContext, R.style.BottomDialogStyle)
        dialog.setContentView(R.layout.delete_dialog)
        val closeImg: ImageView = dialog.findViewById(R.id.closeImg)
        // Both dialog buttons ignore repeat taps that come within 200 ms of the last accepted tap
        // on the same view.
        closeImg.setOnClickListener(DismissOnClickListener(closeImg, 200, dialog))
        val sureImg: ImageView = dialog.findViewById(R.id.sureImg)
        sureImg.setOnClickListener(DeleteOnClickListener(sureImg, 200, record, this, dialog))
        dialog.show()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickDebounce.isFastClick()) return
        val record = this.adapter.getItem(position) as EditRecord
        PreviewIdPhotoActivity.start(mContext, record)
    }

    override fun createContentView(): View {
        binding = ListFrameBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    private fun loadRecords() {
        // The type is bound as a string to the placeholder, and "id desc" puts the newest records
        // first.
        val list = LitePal.where("type=?", type.toString())
            .order("id desc")
            .find(EditRecord::class.java)
        // 过滤掉已过期的照片，过期时间7天
        val expiredList = ArrayList<EditRecord>()
        if (list != null) {
            // A record survives only if both paths are non-empty, both files exist and it was
            // saved less than 604,800,000 ms (7 days) ago. For example, a record saved 8 days ago
            // is deleted even if its files are still there.
            for (p in list) {
                // 7天过期
                if (p.savePath.isNotEmpty()
                    && File(p.savePath).exists()
                    && System.currentTimeMillis() - p.saveTime < 7 * 24 * 3600 * 1000L
                    && p.bodyPath.isNotEmpty()
                    && File(p.bodyPath).exists()
                ) {
                    continue
                }
                // Expired records are collected here and removed from the list after the loop,
                // since removing from a list while a for loop iterates it throws
                // ConcurrentModificationException.
                expiredList.add(p)
                // 删除过期的照片
                FileUtils.deleteFile(p.savePath)
                FileUtils.deleteFile(p.bodyPath)
                LitePal.delete(EditRecord::class.java, p.id.toLong())
            }
        }
        list.removeAll(expiredList)

        adapter.setList(list)
    }


    /**
     * Only sets up the adapter and grid and does not query anything; records are loaded in
     * onResume.
     */
    override fun lazyLoad() {
        adapter = RecordAdapter()
        adapter.setEmptyView(createEmptyView())
        adapter.addChildClickViewIds(R.id.delImg, R.id.editImg)
        adapter.setOnItemChildClickListener { a, v, p -> onItemChildClick(a, v, p) }
        adapter.setOnItemClickListener { a, v, p -> onItemClick(a, v, p) }
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        binding.recyclerView.adapter = adapter
    }

    /**
     * A tap passes only when more than intervalMillis has elapsed since the time ViewClickUtils
     * last recorded for this view, or when the view is Checkable. For example, with a last tap at
     * 1000 and a new one at 1150, the gap of 150 is not above 200, so the tap is ignored.
     */
    class DismissOnClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val dialog: Dialog,
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val actionTime = System.currentTimeMillis()
            if (actionTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, actionTime)
                dialog.dismiss()
            }
        }
    }

    /**
     * Uses the same timing gate as DismissOnClickListener, then deletes both files and the
     * database row and removes the record from the fragment's adapter. The dialog is dismissed
     * last.
     */
    class DeleteOnClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val record: EditRecord,
        private val fragment: HistoryFragment,
        private val dialog: Dialog,
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val actionTime = System.currentTimeMillis()
            if (actionTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, actionTime)
                // 删除
                FileUtils.deleteFile(record.savePath)
                FileUtils.deleteFile(record.bodyPath)
                LitePal.delete(EditRecord::class.java, record.id.toLong())
                fragment.adapter.remove(record)
                dialog.dismiss()
            }
        }
    }

    /**
     * Shown by the adapter when the list is empty: a full-width image 320 dp tall.
     */
    private fun createEmptyView(): View {
        val emptyView = ImageView(mContext)
        emptyView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        emptyView.setImageResource(R.mipmap.history_empty)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            QMUIDisplayHelper.dp2px(mContext, 320)
        )
        emptyView.layoutParams = layoutParams
        return emptyView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bundle.getInt returns 0 for a missing key, so the fallback to the current value applies
        // only when arguments is null.
        type = arguments?.getInt("type") ?: type
    }

    override fun onResume() {
        super.onResume()
        // Skips the reload until lazyLoad has created the adapter. Without this check, reading the
        // lateinit field would throw UninitializedPropertyAccessException.
        if (this::adapter.isInitialized) {
            loadRecords()
        }
    }
}
