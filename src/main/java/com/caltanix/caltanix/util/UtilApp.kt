/*
 * Gathers small app helpers: number and colour formatting, reading a channel value from manifest
 * meta-data, appending timestamped lines to a private log file, locating cached chapter audio by a
 * hashed file name, and a set of device checks. isRiskDevice chains the device checks with
 * short-circuit or. They run in order until one hits: root files, emulator build properties,
 * listed packages and stack frames, local ports, the process list, memory maps and debugger state.
 * None of the methods keep data between calls.
 */
package com.caltanix.caltanix.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Debug
import android.util.Log
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.vo.DBBookChapter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date

object UtilApp {

    /**
     * Values at or below zero give "0", and values under 10000 print as is. Larger ones are
     * divided by 10000, rounded half-up to one decimal and given "W+", so 12345 becomes 1.2345,
     * then "1.2W+".
     */
    fun intChange2Str(number: Int): String {
        return if(number <= 0){
            "0"
        } else if(number < 10000){
            number.toString()
        } else{
            BigDecimal((number.toDouble()/10000)).setScale(1,BigDecimal.ROUND_HALF_UP).toPlainString() + "W+"
        }
    }

    fun getChannel(context: Context): String {
        val packgeManager = context.packageManager
        val applicationInfo: ApplicationInfo
        var channel : String? = null
        try {
            applicationInfo = packgeManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing package falls to the catch, while a missing key leaves channel null, which
            // the check below turns into the same fallback string.
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            channel = "umeng"
        }

        if(channel == null){
            channel = "umeng"
        }
        return channel
    }

    fun getImageColor(color : String?): Int {
        try {
            // The stored value is expected without a leading hash. A null or unparsable value ends
            // in the catch and returns the fixed default colour.
            return Color.parseColor("#" + (color ?: "#071628")  )
        }catch (e:Exception){
            return Color.parseColor("#071628")
        }
    }

    fun recordLog(context: Context, msg: String) {
        try {
            val logDirectory = File(context.filesDir, "logs")
            if (!logDirectory.exists()) {
                logDirectory.mkdirs()
            }
            Log.d("aaa", "file path : "+logDirectory.absolutePath)
            val logFile = File(logDirectory, "log.txt")
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            // Append mode keeps earlier entries. Each entry ends with the written newline plus
            // newLine, leaving a blank line between entries.
            val fileWriter = FileWriter(logFile, true)
            val writer = BufferedWriter(fileWriter)
            // Formats with the device's default time zone. Only IOException is caught, so other
            // failures reach the caller.
            val timestamp = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
                .format(Date(System.currentTimeMillis()))
            writer.write("$timestamp     $msg\n")
            writer.newLine()
            writer.flush()
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun deleteAudioFile(chapter: DBBookChapter){

        // Must build the same path as isExitsChapterFile: AppData.FILE_PATH, then the getMd5Value
        // result for chapterUrl, then ".yl". Changing one without the other breaks cached-file
        // lookups.
        val path = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(chapter.chapterUrl ) + ".yl"
        val file = File(path)
        if (file.exists()){
            file.delete()
        }
    }

    fun isExitsChapterFile(chapter: DBBookChapter):Boolean{

        val path = AppData.FILE_PATH + "/" + UtilMD5Encryption.getMd5Value(chapter.chapterUrl ) + ".yl"
        val file = File(path)
        return file.exists()
    }

    /**
     * The query string is dropped before the extension is read, so "a/b.M4A?t=1" gives "m4a". A
     * URL with no dot yields an empty extension and falls back to "mp3".
     */
    fun getAudioType(url: String): String {
        // 1. 截取问号之前的纯文件 URL 部分
        val pureUrl = url.substringBefore("?")
        // 2. 截取后缀
        val extension = pureUrl.substringAfterLast(".", "").lowercase()
        // 匹配逻辑
        return when (extension) {
            "mp3" -> "mp3"
            "m4a" -> "m4a"
            else -> "mp3" // 默认为 mp3
        }
    }


// ========== 风控总检测入口 ==========

    fun isRiskDevice(context: Context): Boolean {
        // Short-circuit order matters: a root hit skips the slower checks, which spawn processes
        // and open sockets.
        return isRooted()
                || isEmulator()
                || isXposedInstalled(context)
                || isFridaDetected()
                || isDebuggerAttached()
    }

// ========== 模拟器检测 ==========

    fun isEmulator(): Boolean {
        val fingerprint = Build.FINGERPRINT
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        val device = Build.DEVICE
        val product = Build.PRODUCT
        val hardware = Build.HARDWARE
        // && binds tighter than ||, so the last clause needs both brand and device to start with
        // "generic", while any other clause alone is enough. Any build whose fingerprint contains
        // "test-keys" also matches.
        return fingerprint.startsWith("generic")
                || fingerprint.lowercase().contains("vbox")
                || fingerprint.lowercase().contains("test-keys")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                || manufacturer.contains("Genymotion")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || product.contains("sdk")
                || product.contains("emulator")
                || product.contains("simulator")
                || brand.startsWith("generic") && device.startsWith("generic")
    }

// ========== Root 检测 ==========

    fun isRooted(): Boolean {
        val paths = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/system/bin/.ext/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/data/local/su", "/su/bin/su",
            "/system/app/Superuser.apk", "/system/app/Magisk.apk",
            "/sbin/magisk", "/data/adb/magisk"
        )
        // Any existing listed path counts at once. Otherwise any first output line from "which su"
        // counts, and an exec failure means not rooted.
        if (paths.any { File(it).exists() }) {
            return true
        }
        try {
            val process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            if (process.inputStream.bufferedReader().readLine() != null) {
                return true
            }
        } catch (e: Exception) { }
        return false
    }

// ========== Xposed 检测 ==========

    fun isXposedInstalled(context: Context): Boolean {
        // 检测包管理器
        val xposedPackages = listOf(
            "de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager",
            "io.github.vvb2060.magisk",
            "org.lsposed.manager"
        )
        val pm = context.packageManager
        xposedPackages.forEach { pkg ->
            try {
                // getPackageInfo throws when the package is absent, so reaching the return means
                // it is installed. Because forEach is inline, the return exits isXposedInstalled
                // itself.
                pm.getPackageInfo(pkg, 0)
                return true
            } catch (_: Exception) { }
        }

        // 检测调用栈
        try {
            // Throws and catches at once only to capture the current call stack. Any frame whose
            // class name contains either prefix, ignoring case, makes the result true.
            throw Exception("stack")
        } catch (e: Exception) {
            return e.stackTrace.any {
                it.className.contains("de.robv.android.xposed", true)
                        || it.className.contains("com.saurik.substrate", true)
            }
        }
    }

// ========== Frida 检测 ==========

    fun isFridaDetected(): Boolean {
        return isFridaPortOpen() || hasFridaProcess() || hasSuspiciousMaps()
    }

    private fun isFridaPortOpen(): Boolean {
        val ports = listOf(27042, 27043)
        ports.forEach { port ->
            try {
                // Each port gets up to 200 ms to connect, so both failing can take about 400 ms.
                // use closes the socket even on the early return.
                Socket().use { socket ->
                    socket.connect(InetSocketAddress("127.0.0.1", port), 200)
                    return true
                }
            } catch (_: Exception) { }
        }
        return false
    }

    private fun hasFridaProcess(): Boolean {
        return try {
            // Reads the whole ps output and matches the listed names ignoring case. Any exception
            // counts as not found.
            val process = Runtime.getRuntime().exec("ps")
            val output = process.inputStream.bufferedReader().readText()
            output.contains("frida", true)
                    || output.contains("gum-js-loop", true)
                    || output.contains("gmain", true)
        } catch (e: Exception) {
            false
        }
    }

    private fun hasSuspiciousMaps(): Boolean {
        return try {
            // /proc/self/maps lists this process's memory mappings, so a match means a file with
            // that name is mapped into the app.
            val content = File("/proc/self/maps").readText()
            content.contains("frida", true)
                    || content.contains("gum-js", true)
                    || content.contains("xposed", true)
        } catch (e: Exception) {
            false
        }
    }

// ========== 调试器检测 ==========

    fun isDebuggerAttached(): Boolean {
        // True both when a debugger is already attached and while the app is still waiting for
        // one.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger()
    }



}
