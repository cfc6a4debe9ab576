/*
 * Creates ChapterBuyViewModel objects for Dagger. get() asks the stored Provider for a
 * ChapterBuyRepository and hands it to newInstance(), which calls the constructor directly.
 * create() is the static entry that builds a factory around a provider.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.ChapterBuyRepository;

public final class ChapterBuyViewModel_Factory implements Factory<ChapterBuyViewModel> {
  private final Provider<ChapterBuyRepository> chapterBuyRepositoryProvider;

  public ChapterBuyViewModel_Factory(
      Provider<ChapterBuyRepository> chapterBuyRepositoryProvider) {
    this.chapterBuyRepositoryProvider = chapterBuyRepositoryProvider;
  }

  @Override
  public ChapterBuyViewModel get() {
    // A new view model is built on every get(), even when the provider returns the same
    // repository.
    return newInstance(chapterBuyRepositoryProvider.get());
  }

  public static ChapterBuyViewModel_Factory create(
      Provider<ChapterBuyRepository> chapterBuyRepositoryProvider) {
    return new ChapterBuyViewModel_Factory(chapterBuyRepositoryProvider);
  }

  public static ChapterBuyViewModel newInstance(ChapterBuyRepository chapterBuyRepository) {
    return new ChapterBuyViewModel(chapterBuyRepository);
  }
}
