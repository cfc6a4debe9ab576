/*
 * Declares the hook that injects dependencies into a MusicService instance.
 */
package com.caltanix.caltanix.player;

public interface MusicService_GeneratedInjector {
  void injectMusicService(MusicService musicService);
}
