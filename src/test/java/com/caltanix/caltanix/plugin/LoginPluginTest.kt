/*
 * Checks that the login plugin's installState reply is exactly this JSON string, so key order and
 * spacing count.
 */
package com.caltanix.caltanix.plugin

import com.caltanix.caltanix.callFromDart
import com.caltanix.caltanix.launchMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginPluginTest {

    // installState reports WeChat and QQ as not installed (-1) in its JSON
    @Test
    fun installStateAnswersJson() {
        val activity = launchMainActivity()
        // No arguments; -1 under both keys is the expected reply.
        assertEquals("""{"wxInstallState":-1,"qqInstallState":-1}""", callFromDart(activity, "com.ylcm.caltanix.login", "installState", null))
    }
}
