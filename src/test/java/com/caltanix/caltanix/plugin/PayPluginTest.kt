/*
 * Sends both payment calls from Dart and checks that the pay channel reports a failure and then a
 * cancel.
 */
package com.caltanix.caltanix.plugin

import com.caltanix.caltanix.callFromDart
import com.caltanix.caltanix.dartCalls
import com.caltanix.caltanix.idleUntil
import com.caltanix.caltanix.launchMainActivity
import android.content.Intent
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ylts.listen.host.com.wxapi.WXPayEntryActivity

@RunWith(RobolectricTestRunner::class)
class PayPluginTest {

    // payments come back unpaid: Alipay's answer as payFail, WeChat's cancel (through
    // WXPayEntryActivity) as payCancel, never paySuccess
    @Test
    fun paymentsAreNeverPaid() {
        val activity = launchMainActivity()
        val payEvents = dartCalls(activity, "com.ylcm.caltanix.pay")
        // The call's own reply is not checked; only the event sent back to Dart counts.
        callFromDart(activity, "com.ylcm.caltanix.pay", "aliPay", mapOf("data" to "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%221%22%7D&sign=x"))
        // Waiting for the first event before the second call keeps the two events in a fixed
        // order.
        idleUntil { payEvents.isNotEmpty() }

        callFromDart(activity, "com.ylcm.caltanix.pay", "wxPay", mapOf("data" to
            """{"appid":"wx1","partnerid":"p1","prepayid":"pre1","noncestr":"n1","timestamp":"1765600000","sign":"s1"}"""))
        // Creating WXPayEntryActivity with error code -2 delivers the payment response, which the
        // test expects to come back as payCancel.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2)).create()
        idleUntil { payEvents.size == 2 }

        // Exactly two events, in this order, so a paySuccess anywhere would fail.
        assertEquals(listOf("payFail", "payCancel"), payEvents.map { it.first })
    }
}
