/*
 * Hands Dagger ChapterBuyViewModel_AssistedFactory objects built from a held Provider of
 * ChapterBuyRepository. The static create wraps a provider in this Factory. Get goes through
 * newInstance, which passes the provider into the assisted factory rather than a repository, so
 * the repository lookup waits until a view model is created.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.ChapterBuyRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChapterBuyViewModel_AssistedFactory_Factory implements Factory<ChapterBuyViewModel_AssistedFactory> {
  private final Provider<ChapterBuyRepository> chapterBuyRepositoryProvider;

  public ChapterBuyViewModel_AssistedFactory_Factory(
      Provider<ChapterBuyRepository> chapterBuyRepositoryProvider) {
    this.chapterBuyRepositoryProvider = chapterBuyRepositoryProvider;
  }

  // Constructs a new assisted factory on each call; none is cached.
  @Override
  public ChapterBuyViewModel_AssistedFactory get() {
    return newInstance(chapterBuyRepositoryProvider);
  }

  public static ChapterBuyViewModel_AssistedFactory_Factory create(
      Provider<ChapterBuyRepository> chapterBuyRepositoryProvider) {
    return new ChapterBuyViewModel_AssistedFactory_Factory(chapterBuyRepositoryProvider);
  }

  public static ChapterBuyViewModel_AssistedFactory newInstance(
      Provider<ChapterBuyRepository> chapterBuyRepository) {
    return new ChapterBuyViewModel_AssistedFactory(chapterBuyRepository);
  }
}
