/*
 * Runs the wallet screen under Robolectric against the in-process API server that StandInSession
 * starts. It checks the loaded top-up tiers and balance, a failed and then a successful WeChat Pay
 * result page, an Alipay attempt and the link to the records screen. The balance changes only
 * through a server-side sign-in reward, which lets the test tell a wallet refresh from no refresh.
 */
package ylts.listen.host.com.ui.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.wxapi.WXPayEntryActivity

/** the wallet against the API stand-in; no stand-in reports a payment. */
@RunWith(RobolectricTestRunner::class)
class MoneyActivityTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own freshly started
     * app and server.
     */
    private val session = StandInSession()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Closes the screens the session opened, clears the api.base property and stops the server, so
     * nothing leaks into the next test.
     */
    @After
    fun tearDown() = session.stop()

    @Test
    fun tiersBalanceAndPaymentsThatStayUnpaid() {
        val user = session.login(app, "13900000001")
        val wallet = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        val tiers = wallet.findViewById<RecyclerView>(R.id.recycler_view)
        val balance = wallet.findViewById<TextView>(R.id.tv_price_total)
        // The adapter is attached only once the money answer arrives, so the test polls instead of
        // asserting at once.
        waitUntil { tiers.adapter != null }
        assertEquals(3, tiers.adapter!!.itemCount)
        assertEquals("6元", wallet.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("500", balance.text.toString())

        // 微信：下单后微信没有安装，什么也没付；微信的支付结果页回来后钱包刷新余额
        wallet.findViewById<View>(R.id.tv_pay).performClick()
        // 支付失败：结果页提示并显示原因后关闭，余额不变
        val failed = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()
            .putExtra(WXAPIFactory.EXTRA_ERR_CODE, -1).putExtra(WXAPIFactory.EXTRA_ERR_STR, "余额不足")).setup().get()
        // An error code of -1 makes the result page toast a failure, show the error string from
        // the extras and finish.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertEquals("余额不足", failed.findViewById<TextView>(R.id.tv_wx_error).text.toString())
        assertTrue(failed.isFinishing)
        assertEquals("500", balance.text.toString())
        // Signing in on the server adds the sign reward to the balance, so the next refresh
        // visibly changes the text. Without it the wallet would show 500 whether or not it
        // refreshed.
        session.call("POST", "sign", "uid" to user.uid, "device" to "1")
        // Error code 0 is WeChat's success code, and this result page makes the open wallet reload
        // its balance.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)).setup()
        // 520 is the earlier 500 plus the reward of 20 granted by the sign call above.
        waitUntil { balance.text == "520" }

        // 支付宝：没有付款，提示失败
        wallet.findViewById<View>(R.id.rl_alipay).performClick()
        // With Alipay selected, the pay button asks for an unsigned Alipay order string, so the
        // payment cannot succeed and the failure toast comes asynchronously.
        wallet.findViewById<View>(R.id.tv_pay).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付失败" }
        // Orders are never marked paid, so the balance keeps the value it had after the reward.
        assertEquals("520", balance.text.toString())

        wallet.findViewById<View>(R.id.tv_right).performClick()
        // nextStartedActivity takes the latest started intent off the shadow's queue.
        assertEquals(MoneyRecordActivity::class.java.name, shadowOf(wallet).nextStartedActivity.component?.className)
    }
}
