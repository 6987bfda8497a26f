package photo.dkiqt.paiban.activity.tools

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import photo.dkiqt.paiban.loginAndVip.ui.VipActivity
import photo.idphoto.paiban.util.ViewClickUtils

class VipClickListener(private val view: View, private val intervalMillis: Long, private val activity: SizeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        val currentClickTime = System.currentTimeMillis()
        // Checkable views skip the interval check; others need more than intervalMillis since the
        // last accepted click.
        if (currentClickTime - ViewClickUtils.getLastClickTime(view) > intervalMillis || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentClickTime)
            val layout = view as ConstraintLayout
            // The VIP page opens only once mIdPhoto is set; otherwise a toast is shown.
            if (activity.mIdPhoto != null) {
                VipActivity.start(activity.mContext)
            }else{
                activity.callShowToast("请先设置裁剪规格")
            }
        }
    }

}
