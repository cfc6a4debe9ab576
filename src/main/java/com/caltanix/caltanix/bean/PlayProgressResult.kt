package com.caltanix.caltanix.bean

/**
 * 播放进度：倍速、当前位置和总时长（毫秒）
 */
data class PlayProgressResult(val speed: Float, val position: Long, val duration: Long)
