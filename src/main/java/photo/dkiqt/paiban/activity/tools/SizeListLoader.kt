/*
 * Loads one type's sizes from IdPhotoDao and caches them under that type. Then, on the UI thread,
 * it shows them with selection reset to -1 and scrolled to the top.
 */
package photo.dkiqt.paiban.activity.tools

import photo.idphoto.paiban.util.IdPhotoDao

class SizeListLoader(private val type: String, private val activity: SizeActivity) : () -> Unit {
    override fun invoke() {
        val list = IdPhotoDao.findByType(type)
        activity.sizeCache.put(type, list)
        activity.runOnUiThread {
            activity.mSizeAdapter.setList(list)
            activity.mSizeAdapter.selectedPosition = -1
            activity.mBinding.firstList.scrollToPosition(0)
        }
    }
}
