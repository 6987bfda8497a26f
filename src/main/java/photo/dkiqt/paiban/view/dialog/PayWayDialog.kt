package photo.dkiqt.paiban.view.dialog

import android.content.Context
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * Choice of the pay way; onPay gets "wxpay" or "alipay".
 */
class PayWayDialog(context: Context, onPay: (String) -> Unit) {
    private val dialog = QMUIDialog.MenuDialogBuilder(context)
        .setTitle("选择支付方式")
        .addItems(arrayOf("微信支付", "支付宝")) { d, which ->
            d.dismiss()
            onPay(if (which == 0) "wxpay" else "alipay")
        }
        .create()

    fun show() = dialog.show()
}
