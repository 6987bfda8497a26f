/*
 * Supplies a fragment whose content view is only the root of an inflated RootOnlyBinding, kept in
 * binding once createContentView runs.
 */
package photo.dkiqt.paiban.fragment

import android.view.LayoutInflater
import android.view.View
import photo.dkiqt.paiban.base.BaseFragment
import photo.dkiqt.paiban.binding.RootOnlyBinding

/**
 * 空视图
 */
class EmptyFragment : BaseFragment() {
    private lateinit var binding: RootOnlyBinding
    override fun createContentView(): View {
        binding = RootOnlyBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }
}
