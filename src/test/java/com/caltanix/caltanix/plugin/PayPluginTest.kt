package com.caltanix.caltanix.plugin

import com.caltanix.caltanix.P2TestApplication
import com.caltanix.caltanix.callFromDart
import com.caltanix.caltanix.dartCalls
import com.caltanix.caltanix.idleUntil
import com.caltanix.caltanix.launchMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = P2TestApplication::class)
class PayPluginTest {

    // K2: an Alipay order comes back unpaid: payFail, never paySuccess
    @Test
    fun aliPayIsNeverPaid() {
        val activity = launchMainActivity()
        val payEvents = dartCalls(activity, "com.ylcm.caltanix.pay")
        callFromDart(activity, "com.ylcm.caltanix.pay", "aliPay", mapOf("data" to "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%221%22%7D&sign=x"))
        idleUntil { payEvents.isNotEmpty() }
        assertEquals(listOf("payFail"), payEvents.map { it.first })
    }
}
