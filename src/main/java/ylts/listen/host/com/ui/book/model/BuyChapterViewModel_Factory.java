/*
 * Builds a BuyChapterViewModel for Dagger. Each get() takes a BuyChapterRepository from the stored
 * provider and passes it to newInstance(). newInstance() calls the constructor, and create() wraps
 * a provider in a new factory.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BuyChapterRepository;

public final class BuyChapterViewModel_Factory implements Factory<BuyChapterViewModel> {
  private final Provider<BuyChapterRepository> buyChapterRepositoryProvider;

  public BuyChapterViewModel_Factory(
      Provider<BuyChapterRepository> buyChapterRepositoryProvider) {
    this.buyChapterRepositoryProvider = buyChapterRepositoryProvider;
  }

  @Override
  public BuyChapterViewModel get() {
    // The repository is fetched on every call, so whether it is shared depends on how its provider
    // is bound, not on this factory.
    return newInstance(buyChapterRepositoryProvider.get());
  }

  public static BuyChapterViewModel_Factory create(
      Provider<BuyChapterRepository> buyChapterRepositoryProvider) {
    return new BuyChapterViewModel_Factory(buyChapterRepositoryProvider);
  }

  public static BuyChapterViewModel newInstance(BuyChapterRepository buyChapterRepository) {
    return new BuyChapterViewModel(buyChapterRepository);
  }
}
