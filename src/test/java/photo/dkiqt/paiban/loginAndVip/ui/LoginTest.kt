/*
 * Walks the login screens against the local backend, which is started before each test. With no
 * one-click number, LoginIndexActivity.start opens LoginCodeActivity. There a ten-digit number and
 * a wrong code are refused, and the code read back from BackendServer.smsCode logs in. With a
 * masked number set on QuickLoginManager's model, the one-click screen shows that number and its
 * buttons. The password test uses passwordLogin() before and after ChangePasswordActivity, then
 * logs in again by code and buys, checking the user becomes VIP.
 */
package photo.dkiqt.paiban.loginAndVip.ui

import android.text.method.HideReturnsTransformationMethod
import android.view.ViewGroup
import org.robolectric.RobolectricTestRunner
import local.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.account.AccountTesting.buy
import photo.dkiqt.paiban.account.AccountTesting.contentView
import photo.dkiqt.paiban.account.AccountTesting.dialogText
import photo.dkiqt.paiban.account.AccountTesting.find
import photo.dkiqt.paiban.account.AccountTesting.registerUser
import photo.dkiqt.paiban.account.AccountTesting.startBackend
import photo.dkiqt.paiban.account.AccountTesting.texts
import photo.dkiqt.paiban.account.QuickLoginManager
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.binding.EditFormBinding
import photo.dkiqt.paiban.binding.EditFormBinding2
import photo.dkiqt.paiban.binding.EditorToolsBinding
import photo.dkiqt.paiban.nextScreen
import photo.dkiqt.paiban.slowClick
import photo.dkiqt.paiban.waitFor

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        startBackend()
    }

    @Test
    fun oneClickFindsNoNumberSoCodeLoginTakesTheSentCodeOnly() {
        val app = App.getInstance()
        LoginIndexActivity.start(app)
        // start() launches a screen and returns. The intent is read back from the shadow app, and
        // with no one-click number it names LoginCodeActivity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginCodeActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(LoginCodeActivity::class.java, intent).setup().get()
        val b = EditFormBinding.bind(contentView(activity))
        b.linearLayout.slowClick()
        // A ten-digit number is refused with 手机号码有误 by the code screen itself.
        b.editText2.setText("1380000001")
        b.alphaTextView1.slowClick()
        assertTrue(dialogText().contains("手机号码有误"))
        b.editText2.setText("13800000001")
        b.alphaTextView1.slowClick()
        // Once the code is sent, the button is disabled and shows the 60 s countdown.
        assertTrue(waitFor { !b.alphaTextView1.isEnabled })
        assertEquals("60s后重新获取", b.alphaTextView1.text.toString())
        val code = BackendServer.smsCode("13800000001")!!
        // Picks a code that cannot match the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        b.editText1.setText(if (code == "000000") "111111" else "000000")
        b.button.slowClick()
        assertTrue(dialogText().contains("验证码错误"))
        assertFalse(UserManager.getInstance().isLoggedIn)
        b.editText1.setText(code)
        b.button.slowClick()
        assertTrue(waitFor { UserManager.getInstance().isLoggedIn })
        assertEquals("13800000001", UserManager.getInstance().username)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun oneClickScreenShowsTheNumberAndItsButtonsDoWhatTheySay() {
        // A masked number on the login model makes LoginIndexActivity show the one-click screen
        // instead of moving on to code login.
        QuickLoginManager.getInstance().loginModel.mobile = "138****0008"
        LoginIndexActivity.start(App.getInstance())
        val activity = Robolectric.buildActivity(LoginIndexActivity::class.java, shadowOf(App.getInstance()).nextStartedActivity).setup().get()
        val root = contentView(activity)
        assertTrue(texts(root).contains("138****0008 本机号码一键登录") && texts(root).endsWith("未注册的手机号将自动注册"))
        find(root, "华为登录")!!.slowClick()
        assertTrue(dialogText().contains("暂不支持华为账号登录"))
        find(root, "密码登录")!!.slowClick()
        assertEquals(LoginPasswordActivity::class.java.name, activity.nextScreen())
    }

    /**
     * Builds a new LoginPasswordActivity on each call and makes one attempt. It returns once the
     * page has finished (logged in) or a dialog containing 错误 shows, and callers tell the two
     * apart by isFinishing.
     */
    private fun passwordLogin(account: String, password: String): LoginPasswordActivity {
        val activity = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        val b = EditFormBinding2.bind(contentView(activity))
        b.contentLayout.slowClick()
        b.firstInput.setText(account)
        b.secondInput.setText(password)
        (b.secondInput.parent as ViewGroup).getChildAt(1).slowClick() // the eye in the password row only unmasks
        // After the eye click, the password shows as plain text and the page has not been
        // submitted.
        assertTrue(b.secondInput.transformationMethod is HideReturnsTransformationMethod && !activity.isFinishing)
        b.leftButton.slowClick()
        assertTrue(waitFor { activity.isFinishing || dialogText().contains("错误") })
        return activity
    }

    @Test
    fun passwordLoginAndChangePassword() {
        // The registered account's password is its own number, as the successful login below
        // shows.
        registerUser("13800000002")
        assertFalse(passwordLogin("13800000002", "wrong1").isFinishing)
        assertFalse(UserManager.getInstance().isLoggedIn)
        assertTrue(passwordLogin("13800000002", "13800000002").isFinishing)
        assertEquals("13800000002", UserManager.getInstance().username)

        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        val b = EditorToolsBinding.bind(contentView(activity))
        b.editHeader.setText("13800000002")
        // A five-character new password is refused, since the minimum is 6.
        b.editFooter.setText("abc12")
        b.editYoutu.setText("abc12")
        b.txtTitle.slowClick()
        assertTrue(dialogText().contains("新密码的长度不能少于6个字符"))
        b.editFooter.setText("abc123")
        // Matching lengths but different confirmation is refused as 密码不一致.
        b.editYoutu.setText("abc124")
        b.txtTitle.slowClick()
        assertTrue(dialogText().contains("密码不一致"))
        b.editYoutu.setText("abc123")
        b.txtTitle.slowClick()
        assertTrue(waitFor { activity.isFinishing })
        // After the change, the old password fails and the new one works.
        assertFalse(passwordLogin("13800000002", "13800000002").isFinishing)
        assertTrue(passwordLogin("13800000002", "abc123").isFinishing)

        // a code login (over the saved user, as on a fresh install) keeps the password the server takes, so a paid order shows the VIP
        val code = Robolectric.buildActivity(LoginCodeActivity::class.java).setup().get()
        val c = EditFormBinding.bind(contentView(code))
        c.linearLayout.slowClick()
        c.editText2.setText("13800000002")
        c.alphaTextView1.slowClick()
        assertTrue(waitFor { !c.alphaTextView1.isEnabled })
        c.editText1.setText(BackendServer.smsCode("13800000002"))
        c.button.slowClick()
        assertTrue(waitFor { code.isFinishing })
        // buy("0") only makes the user VIP if the code login left a password the server accepts.
        buy("0")
        assertTrue(UserManager.getInstance().isVip)
    }
}
