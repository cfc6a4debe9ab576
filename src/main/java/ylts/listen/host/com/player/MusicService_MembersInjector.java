/*
 * Fills in the musicRepository field of a MusicService for Dagger. A provider is kept at
 * construction, and injectMembers fetches a repository from it and passes it to the static setter.
 * That setter writes the field directly, so the field must be accessible within this package.
 */
package ylts.listen.host.com.player;

import dagger.MembersInjector;

import javax.inject.Provider;

import ylts.listen.host.com.repository.MusicRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  private  final Provider<MusicRepository>  musicRepositoryProvider;

  public MusicService_MembersInjector( Provider<MusicRepository>  musicRepositoryProvider) {
    this.musicRepositoryProvider = musicRepositoryProvider;
  }

  public static MembersInjector<MusicService> create( Provider<MusicRepository>  musicRepositoryProvider) {
    return new MusicService_MembersInjector(musicRepositoryProvider);
  }

  @Override
  public void injectMembers( MusicService instance) {
    // The provider is asked on every injection, so sharing of one repository depends on its
    // scoping.
    injectMusicRepository(instance, musicRepositoryProvider.get());
  }

  public static void injectMusicRepository( MusicService instance, MusicRepository musicRepository) {
    instance.musicRepository = musicRepository;
  }
}
