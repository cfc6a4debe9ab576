/*
 * Holds one app-wide mutable value, a file path, starting empty.
 */
package com.caltanix.caltanix.common

/**
 * 功能描述：保存需要的应用级数据 <br></br>
 */
object AppData {

    var FILE_PATH = ""
}
