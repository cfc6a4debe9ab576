package com.caltanix.caltanix.db.vo

/**
 * 书籍播放速度
 */

data class DBBookSpeed(
        val bookId: Int,
        val speed: String
)
