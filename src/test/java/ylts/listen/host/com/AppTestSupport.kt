package ylts.listen.host.com

import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import apistub.ApiStubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.player.MusicService
import ylts.listen.host.com.player.MusicServiceConnectHelper
import java.io.File
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import okio.Buffer
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.base.util.UtilAES
import ylts.listen.host.com.common.AppData

/**
 * What a P1 screen test needs around the app: a fresh process (Robolectric gives each test a new
 * Application, so the app's process-wide singletons start empty again), the API stand-in with
 * `api.base` pointing at it, and MusicService hosted for the screens' media browser as Android
 * hosts a bound service. Returns the stand-in; stop it after the test.
 */
fun startApp(): ApiStubServer {
    // These static instances outlive a test's Application. Nulling them makes the next getInstance
    // build one on this test's Application.
    for ((owner, field) in listOf(UtilSPutil::class.java to "instance", MusicServiceConnectHelper::class.java to "instance")) {
        owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
    // The signed-in user is static too. Null starts each test signed out.
    UserManager.mUserResult = null
    val server = ApiStubServer().start(0)
    System.setProperty("api.base", server.baseUrl())
    val app = RuntimeEnvironment.getApplication()
    // The service is created once and its binder is registered. Any bindService to MusicService
    // then gets this binder.
    val service = Robolectric.buildService(MusicService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java),
        service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    return server
}

/** A downloaded chapter's file under AppData.FILE_PATH: [seconds] of 8 kHz WAV, encrypted as DownloadManager writes it. */
fun writeDownloadedChapter(chapterId: String, seconds: Int) {
    // This is a 44-byte WAV header for 8 kHz mono 8-bit PCM, so one byte per sample. For 2 seconds
    // there are 16000 data bytes and the RIFF size is 36 + 16000 = 16036. 0x80 is silence in
    // unsigned 8-bit PCM.
    val wav = Buffer().writeUtf8("RIFF").writeIntLe(36 + 8000 * seconds).writeUtf8("WAVEfmt ").writeIntLe(16)
        .writeShortLe(1).writeShortLe(1).writeIntLe(8000).writeIntLe(8000).writeShortLe(1).writeShortLe(8)
        .writeUtf8("data").writeIntLe(8000 * seconds).write(ByteArray(8000 * seconds) { 0x80.toByte() })
    // The name is the MD5 of the given string plus ".yl". mkdirs creates FILE_PATH if it does not
    // exist yet.
    val file = File(AppData.FILE_PATH, UtilMD5Encryption.getMd5Value(chapterId) + ".yl").apply { parentFile!!.mkdirs() }
    // Reading through an ENCRYPT_MODE CipherInputStream writes only ciphertext to the file.
    CipherInputStream(wav.inputStream(), UtilAES.initAESCipher(Cipher.ENCRYPT_MODE)).use { input -> file.outputStream().use { input.copyTo(it) } }
}
