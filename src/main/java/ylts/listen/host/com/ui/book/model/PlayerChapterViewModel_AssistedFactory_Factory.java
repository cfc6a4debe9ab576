/*
 * Supplies Dagger with PlayerChapterViewModel_AssistedFactory objects made from a held Provider of
 * PlayerChapterRepository. The static create wraps the provider. Get forwards the provider
 * unresolved through newInstance into the assisted factory, so no repository is obtained until a
 * view model is made.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.PlayerChapterRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerChapterViewModel_AssistedFactory_Factory implements Factory<PlayerChapterViewModel_AssistedFactory> {
  private final Provider<PlayerChapterRepository> repositoryProvider;

  public PlayerChapterViewModel_AssistedFactory_Factory(
      Provider<PlayerChapterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // Returns a newly built assisted factory on each call; nothing is reused.
  @Override
  public PlayerChapterViewModel_AssistedFactory get() {
    return newInstance(repositoryProvider);
  }

  public static PlayerChapterViewModel_AssistedFactory_Factory create(
      Provider<PlayerChapterRepository> repositoryProvider) {
    return new PlayerChapterViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static PlayerChapterViewModel_AssistedFactory newInstance(
      Provider<PlayerChapterRepository> repository) {
    return new PlayerChapterViewModel_AssistedFactory(repository);
  }
}
