/*
 * Process-wide singleton holding mutable paths, the playback speed and a fixed device string. Its
 * var fields are read and written without synchronization.
 */
package ylts.listen.host.com.common

/**
 * 功能描述：保存需要的应用级数据 <br></br>
 */
object AppData {

    /**
     * 下载的章节文件目录，在BaseApplication中赋值
     */
    var FILE_PATH = ""

    var DOWNLOAD_PATH = ""

    var CACHE_PATH = ""

    /**
     * 播放倍速的类型，1为正常速度
     */
    var speedType = 1

    /**
     * 请求参数中的设备类型
     */
    const val DEVICE = "android"
}
