/*
 * Shows the ID photo specs of one type passed in its arguments, filling the list from IdPhotoDao
 * when lazyLoad runs rather than when the view is created. Taps pass a ClickDebounce check before
 * opening the tip screen, while long presses open the custom size screen directly.
 */
package photo.dkiqt.paiban.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import photo.dkiqt.paiban.activity.photo.PhotoTipActivity
import photo.dkiqt.paiban.activity.photo.SizeCustomActivity
import photo.dkiqt.paiban.adapter.IdPhotoAdapter
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.binding.RecyclerFrameBinding
import photo.idphoto.paiban.util.ClickDebounce
import photo.idphoto.paiban.util.IdPhotoDao

/**
 * One Home spec tab: the specs of data5.db of one type. A tap opens the spec tip, a long press
 * the custom spec form filled with it.
 */
class SizeFragment : BaseFragment() {

    companion object {
        /**
         * The type travels in the arguments bundle so it survives fragment recreation; an absent
         * key becomes the empty string in lazyLoad.
         */
        fun newInstance(type: String): BaseFragment {
            val fragment = SizeFragment()
            fragment.arguments = Bundle().apply { putString("type", type) }
            return fragment
        }
    }

    private lateinit var binding: RecyclerFrameBinding

    override fun createContentView(): View {
        binding = RecyclerFrameBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun lazyLoad() {
        val adapter = IdPhotoAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            if (!ClickDebounce.isFastClick()) PhotoTipActivity.start(mContext, adapter.getItem(position))
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            SizeCustomActivity.start(mContext, adapter.getItem(position))
            // Returning true consumes the long press, so the ordinary click listener does not fire
            // for it as well.
            true
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter
        // setList replaces the adapter's data, and each lazyLoad builds a fresh adapter, so rows
        // are not doubled by a second load.
        adapter.setList(IdPhotoDao.findByType(arguments?.getString("type") ?: ""))
    }
}
