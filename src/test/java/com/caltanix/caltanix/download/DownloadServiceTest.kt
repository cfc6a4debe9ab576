package com.caltanix.caltanix.download

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import apistub.ApiStubServer
import com.caltanix.caltanix.launchMainActivity
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBookChapter
import com.caltanix.caltanix.idleUntil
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ylts.listen.host.com.base.util.UtilAES

@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    private val server = ApiStubServer().start(0).also { System.setProperty("api.base", it.baseUrl()) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("api.base")
    }

    // K6: chapters queued through the Messenger are downloaded one by one into encrypted .yl files,
    // saved as downloaded and reported back with what=1001; offline, the player finds and decrypts them
    @Test
    fun queueThroughMessengerDownloadsEncryptedFilesThatPlayOffline() {
        val activity = launchMainActivity()
        val chapters = runBlocking { activity.mainViewModel.getInitChapterList(101, 1010001, -1) }.data!!.chapters.take(2)
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        val toService = Messenger(service.onBind(Intent()))
        val replies = mutableListOf<Message>()
        val client = Messenger(Handler(Looper.getMainLooper()) { replies += Message.obtain(it); true })

        toService.send(Message.obtain(null, 1).apply { replyTo = client })
        toService.send(Message.obtain(null, 2).apply { data = Bundle().apply { putParcelableArrayList("list", ArrayList(chapters)) } })
        idleUntil { runBlocking { activity.mainViewModel.getDownloadedBookChapterList(101) }.size == 2 }

        assertEquals(2, replies.first().what)
        val completed = replies.filter { it.what == 1001 }.mapNotNull { it.data.getParcelable<DBBookChapter>("downloadCompleteVO")?.chapterId }
        assertEquals(chapters.map { it.chapterId }, completed)
        val file = File(AppData.FILE_PATH, UtilMD5Encryption.getMd5Value(chapters[0].chapterUrl) + ".yl")
        assertNotEquals("RIFF", String(file.readBytes().copyOf(4)))
        val plain = CipherInputStream(FileInputStream(file), UtilAES.initAESCipher(Cipher.DECRYPT_MODE)).use { it.readBytes() }
        assertEquals("RIFF", String(plain.copyOf(4)))

        server.stop()
        idleUntil { activity.musicServiceConnection?.browser != null }
        MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, "com.ylcm.caltanix.player")
            .invokeMethod("initPlay", mapOf("bookId" to 101, "chapterId" to chapters[1].chapterId, "uid" to -1))
        idleUntil { activity.musicServiceConnection!!.getPlayProgressData().duration == 2000L }
        assertEquals(chapters[1].chapterId.toString(), activity.musicServiceConnection!!.browser!!.currentMediaItem!!.mediaId)
    }
}
