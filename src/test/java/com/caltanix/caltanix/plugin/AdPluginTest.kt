/*
 * Drives the ad plugin from the Dart side of the engine. requestRewardYb replies at once, while
 * the reward video reports its course on a separate callback channel. loadPlayViewAd replies with
 * a size, and the native ad view factory then builds a view that holds the ad.
 */
package com.caltanix.caltanix.plugin

import com.caltanix.caltanix.callFromDart
import com.caltanix.caltanix.dartCalls
import com.caltanix.caltanix.idleUntil
import com.caltanix.caltanix.launchMainActivity
import android.view.ViewGroup
import com.caltanix.caltanix.ad.NativeAdView
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdPluginTest {

    // requestRewardYb answers false at once, then the reward video's course arrives on the callback channel
    @Test
    fun requestRewardYbReportsTheVideoOnTheCallbackChannel() {
        val activity = launchMainActivity()
        // Records each call the native side makes to Dart on the callback channel, in arrival
        // order.
        val callbacks = dartCalls(activity, "com.ylcm.ad.callback")

        // false is only the immediate reply; the reward outcome comes solely through the
        // callbacks.
        assertEquals(false, callFromDart(activity, "com.ylcm.caltanix.ad", "requestRewardYb", mapOf("uid" to "10001")))
        idleUntil { callbacks.any { it.first == "notifyAdClose" } }

        // Exactly these three callbacks in this order; an extra or missing event fails.
        assertEquals(listOf("notifyAdLoad", "notifyRewardAdShow", "notifyAdClose"), callbacks.map { it.first })
        // The close event carries a null transId and rewardStatus 1.
        assertEquals(mapOf("transId" to null, "rewardStatus" to 1), callbacks.last().second)
    }

    // loadPlayViewAd answers the rendered ad's size and hands the ad to the native view, which shows it
    @Test
    fun loadedAdsAnswerAndTheNativeViewShowsThePlayAd() {
        val activity = launchMainActivity()
        var size: Any? = null
        // A Result object is needed because the reply arrives later through the message loop;
        // error and notImplemented leave size null.
        MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, "com.ylcm.caltanix.ad")
            .invokeMethod("loadPlayViewAd", null, object : MethodChannel.Result {
                override fun success(result: Any?) { size = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
                override fun notImplemented() {}
            })
        idleUntil { size != null }
        val answer = size as Map<*, *>
        // Height must equal width × 253.4 / 375, e.g. width 375 gives 253.4. Float times Double is
        // a Double, so the reported height must be a Double of that value.
        assertEquals(answer["width"] as Float * 253.4 / 375, answer["height"])

        // Looks up the factory registered under this view type and creates view id 1 with no
        // creation arguments.
        val view = activity.flutterEngine!!.platformViewsController.registry
            .getFactory("plugins.flutter.io/native_ad_view").create(activity, 1, null)
        assertTrue(view is NativeAdView)
        // One child means the view received the ad loaded above.
        assertEquals(1, (view.view as ViewGroup).childCount)
    }
}
