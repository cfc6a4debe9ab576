/*
 * Checks that every listed platform view type the activity registers can be built the way Dart
 * would build it and reports a size event. Each view is created through its factory under
 * plugins.flutter.io with ids 1 to 6 and a 300x200 size. The test then listens on the stream named
 * after the view and its id, and waits for an event whose type is 2.
 */
package com.caltanix.caltanix.ad

import com.caltanix.caltanix.callFromDart
import com.caltanix.caltanix.idleUntil
import com.caltanix.caltanix.launchMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdViewFactoryTest {

    // every view type AdPlugin registers is created as Dart would and reports its size event (type 2)
    @Test
    fun eachRegisteredViewReportsItsSize() {
        val activity = launchMainActivity()
        val dart = activity.flutterEngine!!.dartExecutor
        val registry = activity.flutterEngine!!.platformViewsController.registry
        val views = mapOf("player_ad_view" to "player.ad.view", "book_details_ad_view" to "book.details.ad.view",
            "record_history_ad_view" to "record.history.ad.view", "search_ad_view" to "search.ad.view",
            "splash_ad_view" to "splash.ad.view", "native_ad_view" to "native.ad.view")
        for ((index, view) in views.entries.withIndex()) {
            // Ids start at 1, and each view gets its own id, so every event stream name is
            // distinct.
            val viewId = index + 1
            val events = mutableListOf<Any?>()
            registry.getFactory("plugins.flutter.io/${view.key}").create(activity, viewId, hashMapOf("width" to 300.0, "height" to 200.0))
            dart.listen("${view.value}/$viewId", null) { events += it }
            // The splash view emits nothing until startLoad is called on its own control channel,
            // named with the same id.
            if (view.key == "splash_ad_view") {
                callFromDart(activity, "splash.ad.control/$viewId", "startLoad", null)
            }
            // Each event is read as a Map. idleUntil fails the test if no type-2 event arrives
            // within 15 seconds.
            idleUntil { events.any { (it as Map<*, *>)["type"] == 2 } }
        }
    }
}
