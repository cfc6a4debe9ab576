package com.caltanix.caltanix.player

import androidx.media3.common.MediaItem

/** Empty playback state for initialization */
internal val EMPTY_PLAYBACK_STATE: PlaybackState =
  PlaybackState()

/** No playing music for initialization */
internal val NOTHING_PLAYING: MediaItem = MediaItem.EMPTY
