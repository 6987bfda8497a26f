/*
 * Checks the user details KefuManager passes to the chat SDK when a chat starts. The SentParams
 * shadow replaces IMChatManager.setUserOtherParams and keeps its JSONObject in a static instead of
 * sending it. The test saves a user, starts the chat and reads the stored fields. After each test
 * an empty User is saved, so later tests see no one logged in.
 */
package photo.dkiqt.paiban.kefu

import com.moor.imkf.IMChatManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import photo.dkiqt.paiban.account.UserManager
import photo.dkiqt.paiban.loginAndVip.model.User
import photo.dkiqt.paiban.waitFor

/** J30: the chat starts with the user's details, as KefuManager hands them to the chat SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KefuManagerTest.SentParams::class])
class KefuManagerTest {

    @Implements(IMChatManager::class)
    class SentParams {
        @Implementation
        fun setUserOtherParams(key: String, params: JSONObject, update: Boolean, listener: IMChatManager.OnSetUserParamsListener?) {
            sent = params
        }

        companion object {
            /**
             * Set only by the shadow. It is a static, so it keeps its value from any earlier
             * startChat in the same run.
             */
            var sent: JSONObject? = null
        }
    }

    @After
    fun logOut() = UserManager.getInstance().saveUser(User(), false)

    @Test
    fun chatStartsWithUserInfo() {
        // loginType "6" should show as 验证码登录, and vipTimes "0" as not a member.
        UserManager.getInstance().saveUser(User().apply { id = "u42"; username = "13800000000"; nickName = "小张"; loginType = "6"; vipTimes = "0" }, false)
        KefuManager.getInstance().startChat()
        // !! fails unless startChat reached setUserOtherParams before returning.
        val params = SentParams.sent!!
        assertEquals("u42", params.getString("用户ID"))
        assertEquals("验证码登录", params.getString("用户登录方式"))
        assertEquals("不是", params.getString("会员用户"))
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
    }
}
