/*
 * Downloads one chapter's audio over HTTP and writes it AES-encrypted to a temporary file named
 * from the MD5 of the chapter URL. Callers start with download and may later call setPause or
 * setCancel; the copy loop, running on OkHttp's background thread, checks those two flags between
 * buffers and stops early. Except for a null URL, which returns without any callback, each result
 * is passed to the DownloadService listener. onComplete comes after the temp file is renamed to
 * its .yl name, onPause or onCancel when a flag stopped the loop, and onError for a network
 * failure, a non-success status or any exception while copying.
 */
package com.caltanix.caltanix.download

import android.util.Log

import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBookChapter
import ylts.listen.host.com.base.util.UtilAES
import com.caltanix.caltanix.util.UtilMD5Encryption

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

class DownloadManager {

    /**
     * Stop flags set from the caller's thread and read by the copy loop; the setters keep pause
     * and cancel mutually exclusive.
     */
    private var isCancel: Boolean = false
    private var isPause: Boolean = false

    companion object {
        /**
         * Held in the companion, so every instance shares one client and its connection pool.
         */
        private val client: OkHttpClient = OkHttpClient()
    }

    fun setPause() {
        Log.d("aaa", "DownloadManager==========setPause")
        this.isPause = true
        this.isCancel = false
    }

    fun setCancel() {
        this.isPause = false
        this.isCancel = true
    }

    fun download(chapterVO: DBBookChapter, listener: DownloadService.DownLoadListener) {

        if (chapterVO.chapterUrl == null) return
        // Clears any earlier pause or cancel; otherwise the new download would stop after its
        // first read.
        this.isPause = false
        this.isCancel = false

        val request = Request.Builder().url(chapterVO.chapterUrl!!).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("aaa", "下载抛异常了===$e")
                listener.onError(chapterVO)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    listener.onError(chapterVO)
                    return
                }
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null
                try {
                    val responseBody = response.body!!
                    inputStream = responseBody.byteStream()
                    val file = File(AppData.FILE_PATH, "${UtilMD5Encryption.getMd5Value(chapterVO.chapterUrl)}.temp")
                    // Removes any leftover partial file, so every call writes from the first byte
                    // again.
                    if (file.exists()) file.delete()
                    fos = FileOutputStream(file)

                    // Downloaded data is stored encrypted
                    val cipher = UtilAES.initAESCipher(Cipher.ENCRYPT_MODE)
                    // Bytes are encrypted as they are read, so the file on disk never holds the
                    // plain response body.
                    val cipherInputStream = CipherInputStream(inputStream, cipher)
                    val bytes = ByteArray(1024 * 2)
                    var total: Long = 0
                    var len: Int = 0
                    // read runs before the flags are tested, so the chunk read when a flag is set
                    // is dropped, not written; completeSize counts encrypted bytes written, e.g.
                    // three full 2048-byte reads give 6144.
                    while ((cipherInputStream.read(bytes).also { len = it }) != -1 && !isCancel && !isPause) {
                        fos.write(bytes, 0, len)
                        total += len
                        chapterVO.completeSize = total
                    }
                    fos.flush()
                    // Neither branch removes the .temp file; a pause also records the byte count
                    // reached.
                    if (isPause || isCancel) {
                        if (isPause) {
                            chapterVO.completeSize = total
                            listener.onPause(chapterVO)
                        } else {
                            listener.onCancel(chapterVO)
                        }
                    } else {
                        val saveFile = File(AppData.FILE_PATH, "${UtilMD5Encryption.getMd5Value(chapterVO.chapterUrl)}.yl")
                        file.renameTo(saveFile)
                        listener.onComplete(chapterVO)
                    }
                } catch (ex: Exception) {
                    Log.d("aaa", "下载错误内容====${ex.message}")
                    listener.onError(chapterVO)
                } finally {
                    try {
                        inputStream?.close()
                    } catch (ex: IOException) {
                    }
                    try {
                        fos?.close()
                    } catch (ex: IOException) {
                    }
                }
            }
        })
    }
}
