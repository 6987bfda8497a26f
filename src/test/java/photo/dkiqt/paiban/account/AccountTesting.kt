package photo.dkiqt.paiban.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import local.backend.BackendServer
import org.robolectric.shadows.ShadowDialog
import photo.dkiqt.paiban.loginAndVip.model.OrderStatusModel
import photo.dkiqt.paiban.loginAndVip.model.ServerOrderModel
import photo.dkiqt.paiban.loginAndVip.model.User
import photo.dkiqt.paiban.loginAndVip.model.UserConfigModel
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.waitFor
import rxhttp.wrapper.param.RxHttp

/** The local backend for the account tests, and what a user's session reads from the screen and the backend. */
object AccountTesting {
    fun startBackend(): String = BackendServer.start()

    fun contentView(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }
        else -> ""
    }

    /** The text of the latest dialog (tips included). */
    fun dialogText(): String = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) } ?: ""

    /** Taps the view showing text in the latest dialog (or its clickable parent). */
    fun clickDialogText(text: String) {
        var view = find(ShadowDialog.getLatestDialog().window!!.decorView, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.slowClick()
    }

    /** The view showing text in view's tree. */
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** A phone user registered on the backend as code login does (password = phone), not logged in. */
    fun registerUser(phone: String): User =
        RxHttp.postForm("api/register").add("username", phone).add("nickName", phone)
            .add("pwd", DigestUtils.md5Uppercase(phone)).add("loginType", "6")
            .asClass(UserConfigModel::class.java).blockingFirst().obj

    fun loginNewUser(phone: String) = UserManager.getInstance().saveUser(registerUser(phone))

    /** The logged-in user buys goods with the billing stand-in set to pay, then the app re-reads the user. */
    fun buy(productKey: String) {
        BackendServer.setBillingPaid(true)
        try {
            val order = RxHttp.postForm("api/order/create").add("userId", UserManager.getInstance().userId)
                .add("productKey", productKey).asClass(ServerOrderModel::class.java).blockingFirst().data[0]
            RxHttp.postForm("api/order/queryStatus").add("orderNo", order.orderNo)
                .asClass(OrderStatusModel::class.java).blockingFirst()
        } finally {
            BackendServer.setBillingPaid(false)
        }
        var done = false
        UserManager.getInstance().refreshUser { done = true }
        check(waitFor { done })
    }
}
