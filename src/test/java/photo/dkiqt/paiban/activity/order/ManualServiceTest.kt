/*
 * Walks a logged-in user through buying the manual service and filling in its form against the
 * local backend. With billing unpaid, the first click on the panel only brings up a dialog. With
 * billing paid, the service starts the form for a result. The form's messages are checked in
 * order, a JPEG is returned as the picked photo, and saving leads to the order details. The form's
 * result then goes back to the service, whose list must show the order.
 */
package photo.dkiqt.paiban.activity.order

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import org.robolectric.RobolectricTestRunner
import local.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.account.AccountTesting.clickDialogText
import photo.dkiqt.paiban.account.AccountTesting.contentView
import photo.dkiqt.paiban.account.AccountTesting.dialogText
import photo.dkiqt.paiban.account.AccountTesting.loginNewUser
import photo.dkiqt.paiban.account.AccountTesting.startBackend
import photo.dkiqt.paiban.account.AccountTesting.texts
import photo.dkiqt.paiban.binding.EditFormBinding3
import photo.dkiqt.paiban.binding.PaibanPanelBinding
import photo.dkiqt.paiban.binding.ProfileDetailBinding
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ManualServiceTest {
    @Test
    fun buyTheServiceFillTheFormAndSeeTheOrder() {
        startBackend()
        loginNewUser("13800000007")
        val service = Robolectric.buildActivity(ManualServiceActivity::class.java).setup().get()
        val panel = PaibanPanelBinding.bind(contentView(service))
        // Waits until the price has loaded from the backend before the panel is clicked.
        assertTrue(waitFor { panel.priceText.text.toString() == "¥9.9" })
        panel.contentLayout.slowClick()
        assertTrue(waitFor { dialogText().contains("支付未完成") })

        // The paid switch is process-wide on the backend, so finally turns it off even when the
        // wait fails.
        BackendServer.setBillingPaid(true)
        try {
            panel.contentLayout.slowClick()
            assertTrue(waitFor { shadowOf(service).peekNextStartedActivityForResult() != null })
        } finally {
            BackendServer.setBillingPaid(false)
        }
        val formIntent = shadowOf(service).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(ManualServiceWriteActivity::class.java, formIntent).setup().get()
        val b = EditFormBinding3.bind(contentView(form))
        // Saving an empty form, then a form with only the first field filled, shows one message
        // each time, and the messages are checked in turn.
        b.saveButton.slowClick()
        assertTrue(dialogText().contains("请填写报名类型"))
        b.addressInput.setText("教师资格认定")
        b.saveButton.slowClick()
        assertTrue(dialogText().contains("请上传报名照片"))

        val photo = File(App.getInstance().cacheDir, "sign.jpg")
        // A 30 by 40 px JPEG in the cache folder is returned as the result of the pick that the
        // avatar click started.
        photo.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        b.avatarView.slowClick()
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "上传成功" })
        b.codeInput.setText("wx_7")
        b.phoneInput.setText("13800000007")
        b.saveButton.slowClick()
        assertTrue(waitFor { dialogText().contains("联系方式填写成功") })
        clickDialogText("查看订单")

        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        // The order number comes from the model extra the service put into the form's intent.
        val orderNo = formIntent.getParcelableExtra<photo.dkiqt.paiban.loginAndVip.model.ServerOrderDataModel>("model")!!.orderNo
        val shown = texts(ProfileDetailBinding.bind(contentView(details)).root)
        assertTrue(shown.contains(orderNo) && shown.contains("审核中") && shown.contains("客服电话：4000000000"))
        assertTrue(shown.contains(Regex("下单时间：\\d{4}-")))
        // Feeding the form's own result back to the service lets the panel's list reload and show
        // the order's state.
        shadowOf(service).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        assertTrue(waitFor { texts(panel.itemList).contains("审核中") })
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }
}
