/*
 * Completes a MusicService after it is constructed. injectMembers resolves a MusicRepository from
 * musicRepositoryProvider on each call and assigns it via the static injectMusicRepository, which
 * also serves callers that already hold a repository.
 */
package com.caltanix.caltanix.player;

import com.caltanix.caltanix.repository.MusicRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
  private final Provider<MusicRepository> musicRepositoryProvider;

  private MusicService_MembersInjector(
      Provider<MusicRepository> musicRepositoryProvider) {
    this.musicRepositoryProvider = musicRepositoryProvider;
  }

  @Override
  public void injectMembers(MusicService instance) {
    injectMusicRepository(instance, musicRepositoryProvider.get());
  }

  public static MembersInjector<MusicService> create(
      Provider<MusicRepository> musicRepositoryProvider) {
    return new MusicService_MembersInjector(musicRepositoryProvider);
  }

  public static void injectMusicRepository(MusicService instance,
      MusicRepository musicRepository) {
    // Assigns the field directly, so musicRepository in MusicService cannot be private.
    instance.musicRepository = musicRepository;
  }
}
