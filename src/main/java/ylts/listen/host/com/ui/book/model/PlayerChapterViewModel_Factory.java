/*
 * Constructs PlayerChapterViewModel for Dagger from a PlayerChapterRepository that get() reads
 * from repositoryProvider each time. newInstance() makes the constructor call, and create() builds
 * the factory.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.PlayerChapterRepository;

public final class PlayerChapterViewModel_Factory implements Factory<PlayerChapterViewModel> {
  private final Provider<PlayerChapterRepository> repositoryProvider;

  public PlayerChapterViewModel_Factory(
      Provider<PlayerChapterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlayerChapterViewModel get() {
    // The provider is read inside get() rather than in the constructor, so the repository is
    // requested only when a view model is.
    return newInstance(repositoryProvider.get());
  }

  public static PlayerChapterViewModel_Factory create(
      Provider<PlayerChapterRepository> repositoryProvider) {
    return new PlayerChapterViewModel_Factory(repositoryProvider);
  }

  public static PlayerChapterViewModel newInstance(PlayerChapterRepository repository) {
    return new PlayerChapterViewModel(repository);
  }
}
