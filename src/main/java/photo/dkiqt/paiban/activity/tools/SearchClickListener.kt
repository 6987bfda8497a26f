/*
 * On click, launches the intent from SearchActivity.createIntent through the activity's
 * mTurnSearch. Repeated clicks within intervalMillis are dropped, unless the view is Checkable.
 */
package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import photo.dkiqt.paiban.activity.photo.SearchActivity
import photo.idphoto.paiban.util.ViewClickUtils

class SearchClickListener(private val view: View, private val intervalMillis: Long, private val activity: SizeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentClickTime)
            activity.mTurnSearch.launch(SearchActivity.createIntent(activity))
        }
    }

}
