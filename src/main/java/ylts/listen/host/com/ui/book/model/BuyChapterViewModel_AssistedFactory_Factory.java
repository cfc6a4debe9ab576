/*
 * Supplies Dagger with BuyChapterViewModel_AssistedFactory objects from a stored Provider of
 * BuyChapterRepository. The static create wraps the provider in this Factory. Get delegates to
 * newInstance, which hands the unresolved provider to the assisted factory, so no repository is
 * fetched at this stage.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BuyChapterRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuyChapterViewModel_AssistedFactory_Factory implements Factory<BuyChapterViewModel_AssistedFactory> {
  private final Provider<BuyChapterRepository> buyChapterRepositoryProvider;

  public BuyChapterViewModel_AssistedFactory_Factory(
      Provider<BuyChapterRepository> buyChapterRepositoryProvider) {
    this.buyChapterRepositoryProvider = buyChapterRepositoryProvider;
  }

  // Builds a separate assisted factory on each call, with no caching.
  @Override
  public BuyChapterViewModel_AssistedFactory get() {
    return newInstance(buyChapterRepositoryProvider);
  }

  public static BuyChapterViewModel_AssistedFactory_Factory create(
      Provider<BuyChapterRepository> buyChapterRepositoryProvider) {
    return new BuyChapterViewModel_AssistedFactory_Factory(buyChapterRepositoryProvider);
  }

  public static BuyChapterViewModel_AssistedFactory newInstance(
      Provider<BuyChapterRepository> buyChapterRepository) {
    return new BuyChapterViewModel_AssistedFactory(buyChapterRepository);
  }
}
