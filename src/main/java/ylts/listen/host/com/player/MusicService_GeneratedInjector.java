/*
 * Declares one method that takes a MusicService to be filled in with its dependencies.
 */
package ylts.listen.host.com.player;

public interface MusicService_GeneratedInjector {
  void injectMusicService(MusicService musicService) ;
}
