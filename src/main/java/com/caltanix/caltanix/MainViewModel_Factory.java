/*
 * Builds MainViewModel from a MainRepository provider and a MusicRepository provider: create
 * stores both, and get resolves them and calls the constructor through newInstance.
 */
package com.caltanix.caltanix;

import com.caltanix.caltanix.repository.MusicRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for MainViewModel; MainActivity gets it from the component as its view-model
 * factory.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<MainRepository> repositoryProvider;

  private final Provider<MusicRepository> musicRepositoryProvider;

  private MainViewModel_Factory(Provider<MainRepository> repositoryProvider,
      Provider<MusicRepository> musicRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.musicRepositoryProvider = musicRepositoryProvider;
  }

  /**
   * Returns a new MainViewModel on each call; reuse across configuration changes comes from the
   * ViewModelProvider in MainActivity, not from here.
   */
  @Override
  public MainViewModel get() {
    return newInstance(repositoryProvider.get(), musicRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<MainRepository> repositoryProvider,
      Provider<MusicRepository> musicRepositoryProvider) {
    return new MainViewModel_Factory(repositoryProvider, musicRepositoryProvider);
  }

  public static MainViewModel newInstance(MainRepository repository,
      MusicRepository musicRepository) {
    return new MainViewModel(repository, musicRepository);
  }
}
