package photo.dkiqt.paiban.view.dialog

import android.content.Context
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * Message with two buttons; onclick gets 0 for the left button and 1 for the right one, after the dialog closes.
 */
class MsgDialog(
    context: Context,
    message: String,
    title: String = "提示",
    leftText: String = "取消",
    rightText: String = "确定",
    onclick: (Int) -> Unit = {}
) {
    private val dialog = QMUIDialog.MessageDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .addAction(leftText) { d, _ -> d.dismiss(); onclick(0) }
        .addAction(rightText) { d, _ -> d.dismiss(); onclick(1) }
        .create()

    fun show() = dialog.show()
}
