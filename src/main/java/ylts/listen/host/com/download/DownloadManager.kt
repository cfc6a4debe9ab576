/*
 * Downloads one chapter's audio and writes it to disk encrypted, with one instance for each
 * transfer. `download` resets both stop flags and queues an asynchronous OkHttp call. `onResponse`
 * then runs on OkHttp's thread: it passes the body through an AES encrypting `CipherInputStream`
 * into `AppData.FILE_PATH/<md5 of chapterId>.yl`. Every outcome goes to the listener: progress,
 * then exactly one of pause, cancel, complete or error. `setPause` and `setCancel` can be called
 * from another thread while the copy runs, and take effect at the next chunk.
 */
package ylts.listen.host.com.download

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import ylts.listen.host.com.base.util.UtilAES
import com.caltanix.caltanix.util.UtilMD5Encryption
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter

class DownloadManager {
    /**
     * Stop flags read by the copy loop. Each setter leaves at most one of them true, and
     * `download` clears both before starting.
     */
    private var isPause = false
    private var isCancel = false

    fun setPause() {
        Log.d("aaa", "DownloadManager==========setPause")
        isPause = true
        isCancel = false
    }

    fun setCancel() {
        isPause = false
        isCancel = true
    }

    /**
     * The lock covers only resetting the flags and enqueueing. `enqueue` returns at once, so the
     * transfer runs later, outside this lock.
     */
    @Synchronized
    fun download(chapterVO: DBChapter, listener: DownLoadService.DownLoadListener) {
        isPause = false
        isCancel = false
        val request: Request = Request.Builder().url(chapterVO.chapterUrl).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("aaa", "下载抛异常了===$e")
                // 在这里处理下载失败的情况
                listener.onError(chapterVO)
            }

            override fun onResponse(call: Call, response: Response) {
                val buffer = ByteArray(2048)
                var length: Int
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    // The stream is taken before the status check so a non-success body is still
                    // closed in `finally`. The thrown `IOException` ends in `onError`.
                    val responseBody = response.body!!
                    inputStream = responseBody.byteStream()
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                    val file = File(
                        AppData.FILE_PATH, UtilMD5Encryption.getMd5Value(chapterVO.chapterId) + ".yl"
                    )
                    // The file opens without append, so each call rewrites it from byte zero, even
                    // for a chapter that was paused before.
                    outputStream = FileOutputStream(file)
                    // Counts bytes read from the cipher stream, that is, encrypted bytes as stored
                    // in the file, not bytes received over the network.
                    var completeSize = 0L
                    // Starting at 0 means the first chunk always reports progress, since the
                    // current time minus 0 is far over 500 ms. After that, reports come at least
                    // 500 ms apart.
                    var tempTime: Long = 0
                    val aes = UtilAES.initAESCipher(Cipher.ENCRYPT_MODE)
                    val cipherInputStream = CipherInputStream(inputStream, aes)
                    // The read happens before the flag checks. Once a flag is set, the chunk just
                    // read is not written and the loop ends.
                    while (cipherInputStream.read(buffer).also { length = it } != -1 && !isCancel && !isPause) {
                        outputStream.write(buffer, 0, length)
                        completeSize += length
                        if (System.currentTimeMillis() - tempTime >= 500) {
                            tempTime = System.currentTimeMillis()
                            if (!isPause) {
                                Log.d("aaa", "下载中")
                                chapterVO.completeSize = completeSize
                                listener.onProgress(chapterVO)
                            }
                        }
                    }
                    outputStream.flush()
                    // A pause hands back the byte count reached so far. A cancel passes the
                    // chapter unchanged. Only a loop that reached end of stream with no flag set
                    // reports completion.
                    if (isPause || isCancel) {
                        if (isPause) {
                            chapterVO.completeSize = completeSize
                            listener.onPause(chapterVO)
                        } else if (isCancel) {
                            listener.onCancel(chapterVO)
                        }

                    } else {
                        Log.d("aaa", "下载完成")
                        listener.onComplete(chapterVO)
                    }
                } catch (e: Exception) {
                    Log.d("aaa", "下载错误内容====" + e.message)
                    listener.onError(chapterVO)
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                    }
                    try {
                        outputStream?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
    }

    companion object {
        /**
         * One client shared by every instance, so all chapter downloads use the same connection
         * pool and dispatcher.
         */
        private val client = OkHttpClient()
    }

}
