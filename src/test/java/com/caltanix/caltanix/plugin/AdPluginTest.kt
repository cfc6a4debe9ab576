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
class AdPluginTest {

    // K1: requestRewardYb answers false at once, then the reward video's course arrives on the callback channel
    @Test
    fun requestRewardYbReportsTheVideoOnTheCallbackChannel() {
        val activity = launchMainActivity()
        val callbacks = dartCalls(activity, "com.ylcm.ad.callback")

        assertEquals(false, callFromDart(activity, "com.ylcm.caltanix.ad", "requestRewardYb", mapOf("uid" to "10001")))
        idleUntil { callbacks.any { it.first == "notifyAdClose" } }

        assertEquals(listOf("notifyAdLoad", "notifyRewardAdShow", "notifyAdClose"), callbacks.map { it.first })
        assertEquals(mapOf("transId" to null, "rewardStatus" to 1), callbacks.last().second)
    }
}
