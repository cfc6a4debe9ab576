/*
 * Checks the download path end to end under Robolectric. Chapters fetched through the main view
 * model are queued over the data channel, and their completion is read back both from the updates
 * Dart receives and from the downloaded list. The written file is decrypted with UtilAES to show
 * it is stored encrypted. The server is then stopped, so the player can reach the chapter only
 * through its local file, and a second activity checks that updates reach the newest one.
 */
package com.caltanix.caltanix.download

import apistub.ApiStubServer
import com.caltanix.caltanix.callFromDart
import com.caltanix.caltanix.dartCalls
import com.caltanix.caltanix.launchMainActivity
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBookChapter
import com.caltanix.caltanix.idleUntil
import com.caltanix.caltanix.util.UtilGson
import com.caltanix.caltanix.util.UtilMD5Encryption
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ylts.listen.host.com.base.util.UtilAES

@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    /**
     * Built once per test instance, so each test method gets its own server. api.base is set here,
     * before any activity launches, so the app resolves its base URL to this server.
     */
    private val server = ApiStubServer().start(0).also { System.setProperty("api.base", it.baseUrl()) }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property keeps a later test from reaching a dead
        // server through a stale api.base.
        server.stop()
        System.clearProperty("api.base")
    }

    // chapters Dart queues on the data channel go through MainActivity's binding to DownloadService, are
    // downloaded one by one into encrypted .yl files and saved as downloaded, and each what=1001 update reaches
    // Dart; offline, the player finds and decrypts them
    @Test
    fun queueFromDartDownloadsEncryptedFilesThatPlayOffline() {
        val activity = launchMainActivity()
        val updates = dartCalls(activity, "com.ylcm.caltanix.data")
        // Book 101 as uid -1; only the first two chapters are queued, so the waits below have a
        // fixed target of 2.
        val chapters = runBlocking { activity.mainViewModel.getInitChapterList(101, 1010001, -1) }.data!!.chapters.take(2)
        // The download call itself replies null; the downloading goes on after the reply.
        assertEquals(null, callFromDart(activity, "com.ylcm.caltanix.data", "download", UtilGson.toJson(chapters)))
        // Re-read on each call: every notifyDownloadListUpdate carries the finished chapter as
        // JSON under downloadCompleteVO, and updates whose entry yields null drop out through
        // mapNotNull.
        val completed = { updates.filter { it.first == "notifyDownloadListUpdate" }.mapNotNull { UtilGson.jsonToObject((it.second as Map<*, *>)["downloadCompleteVO"] as String?, DBBookChapter::class.java)?.chapterId } }
        idleUntil { completed().size == 2 }
        // Dart hearing of both chapters is not enough; the database must also list both before the
        // file is inspected.
        idleUntil { runBlocking { activity.mainViewModel.getDownloadedBookChapterList(101) }.size == 2 }

        // The lists compare in order, so the chapters must finish in the order they were queued.
        assertEquals(chapters.map { it.chapterId }, completed())
        // The file name is the MD5 of the chapter URL plus .yl, under AppData.FILE_PATH.
        val file = File(AppData.FILE_PATH, UtilMD5Encryption.getMd5Value(chapters[0].chapterUrl) + ".yl")
        // A plain WAV starts with RIFF, so the raw bytes on disk must not.
        assertNotEquals("RIFF", String(file.readBytes().copyOf(4)))
        val plain = CipherInputStream(FileInputStream(file), UtilAES.initAESCipher(Cipher.DECRYPT_MODE)).use { it.readBytes() }
        assertEquals("RIFF", String(plain.copyOf(4)))

        // With the server down, the playback below can succeed only from the downloaded file.
        server.stop()
        idleUntil { activity.musicServiceConnection?.browser != null }
        MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, "com.ylcm.caltanix.player")
            .invokeMethod("initPlay", mapOf("bookId" to 101, "chapterId" to chapters[1].chapterId, "uid" to -1))
        // 2000 ms is the length of the served 2 s audio, so the player has read the decrypted
        // file.
        idleUntil { activity.musicServiceConnection!!.getPlayProgressData().duration == 2000L }
        assertEquals(chapters[1].chapterId.toString(), activity.musicServiceConnection!!.browser!!.currentMediaItem!!.mediaId)

        // a new activity binds a new DownloadService: the next download's updates reach that activity's Dart side
        val again = launchMainActivity()
        val againUpdates = dartCalls(again, "com.ylcm.caltanix.data")
        // A copy of the first chapter under an id not queued before; the wait asks only for an
        // update on this activity's channel, not for a finished file.
        callFromDart(again, "com.ylcm.caltanix.data", "download", UtilGson.toJson(listOf(chapters[0].copy(chapterId = 1010003))))
        idleUntil { againUpdates.any { it.first == "notifyDownloadListUpdate" } }
    }
}
