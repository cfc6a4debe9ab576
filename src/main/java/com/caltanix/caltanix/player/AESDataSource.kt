/*
 * Media3 data source that decides per request in open. A path ending in ".yl" gets a decrypting
 * stream held in input until close; any other request is opened on upstream and input stays null,
 * and that null is how read and getUri choose where to go. Seeking is done by decrypting and
 * discarding bytes, and the length is reported as unknown.
 */
package com.caltanix.caltanix.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.io.EOFException
import java.io.FileInputStream
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import ylts.listen.host.com.base.util.UtilAES

/**
 * Reads the downloader's ".yl" files (DownloadManager) through UtilAES in DECRYPT_MODE; every
 * other URI goes to the upstream source.
 */
class AESDataSource(private val upstream: DataSource) : DataSource {
    private var input: InputStream? = null
    private var uri: Uri? = null

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val path = dataSpec.uri.path
        if (path == null || !path.endsWith(".yl")) {
            return upstream.open(dataSpec)
        }
        uri = dataSpec.uri
        val stream = CipherInputStream(FileInputStream(path), UtilAES.initAESCipher(Cipher.DECRYPT_MODE))
        input = stream
        // 解密到请求的位置
        val skipBuffer = ByteArray(4096)
        var remaining = dataSpec.position
        // Decrypts and discards bytes up to dataSpec.position, at most 4096 per read; for example,
        // position 10000 reads 4096, 4096, then 1808 bytes. A file shorter than the position
        // throws EOFException.
        while (remaining > 0) {
            val read = stream.read(skipBuffer, 0, minOf(remaining, skipBuffer.size.toLong()).toInt())
            if (read == -1) throw EOFException()
            remaining -= read
        }
        // The length is unknown, so the player keeps reading until read reports end of input.
        return C.LENGTH_UNSET.toLong()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val stream = input ?: return upstream.read(buffer, offset, length)
        val read = stream.read(buffer, offset, length)
        return if (read == -1) C.RESULT_END_OF_INPUT else read
    }

    override fun getUri(): Uri? = uri ?: upstream.uri

    /**
     * Closes both sides, since open may have used either; clearing input and uri makes the next
     * open choose afresh.
     */
    override fun close() {
        input?.close()
        input = null
        uri = null
        upstream.close()
    }
}
