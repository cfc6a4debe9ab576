/*
 * Drives LoginActivity under Robolectric with a StandInSession whose server records the SMS codes
 * it issues. The phone test walks through sending a code and its countdown, the terms checkbox, a
 * wrong code and the issued code. It then checks UserManager's state, the saved phone number and
 * the restore from shared preferences. The other test clicks the WeChat and QQ icons where neither
 * app is installed and expects a toast for each and no login.
 */
package ylts.listen.host.com.ui.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.mine.StandInSession

/** login as the login gates open it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * A new session for each test, stopped in tearDown.
     */
    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    @Test
    fun phoneLoginNeedsTheAgreementAndTheIssuedCode() {
        val phone = "13900000001"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        val sendCode = activity.findViewById<TextView>(R.id.tv_send_code)
        sendCode.performClick()
        // Waits both for the code to reach the server and for the countdown text on the button,
        // which stays disabled while it counts.
        waitUntil { session.server.lastSmsCode(phone) != null && sendCode.text.endsWith("s后重发") }
        assertFalse(sendCode.isEnabled)

        val code = activity.findViewById<EditText>(R.id.et_password)
        val login = activity.findViewById<View>(R.id.btn_login)
        code.setText(session.server.lastSmsCode(phone))
        login.performClick()
        // Even the issued code is refused while the terms checkbox is unchecked.
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast())

        activity.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        // Picks a code that cannot match the issued one: "000000", or "111111" if the issued code
        // is "000000".
        code.setText("000000".takeIf { it != session.server.lastSmsCode(phone) } ?: "111111")
        login.performClick()
        // The test treats the login button being enabled again as the failed attempt having
        // finished.
        waitUntil { login.isEnabled }
        assertFalse(UserManager.isLogin(activity))

        code.setText(session.server.lastSmsCode(phone))
        login.performClick()
        // A successful login finishes the activity, so its finishing marks the end of the request.
        waitUntil { activity.isFinishing }
        assertTrue(UserManager.isLogin(activity))
        assertEquals("听友甲", UserManager.getUserResult().nickname)
        assertEquals(phone, UtilSPutil.getInstance(activity).getString("login_phone"))

        // 重启后从SP恢复登录
        UserManager.mUserResult = null
        UserManager.initUserInfo(activity)
        assertTrue(UserManager.isLogin(activity))
    }

    @Test
    fun weChatAndQQNeedTheirAppsInstalled() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val weixin = activity.findViewById<View>(R.id.iv_weixin)
        // The WeChat icon is GONE, but performClick still reaches its listener.
        assertEquals(View.GONE, weixin.visibility)
        // The checkbox is checked first, so the missing app, not the terms, produces the toasts.
        activity.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        weixin.performClick()
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.iv_qq).performClick()
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast())
        assertFalse(UserManager.isLogin(activity))
    }
}
