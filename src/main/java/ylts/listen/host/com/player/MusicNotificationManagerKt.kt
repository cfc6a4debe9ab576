/*
 * Holds the now-playing notification constants, which Java reaches through the class
 * MusicNotificationManagerKt.
 */
@file:JvmName("MusicNotificationManagerKt")

package ylts.listen.host.com.player

// 播放通知的渠道ID与通知ID
const val NOW_PLAYING_CHANNEL_ID: String = "com.yueliang.MUSIC_CHANNEL_ID"
const val NOW_PLAYING_NOTIFICATION_ID: Int = 120
