/*
 * Dagger Factory that builds a new BuyCardViewModel on every get(), taking its repository from the
 * stored provider. create() wraps a provider, and newInstance() calls the constructor directly.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BuyCardRepository;

public final class BuyCardViewModel_Factory implements Factory<BuyCardViewModel> {
  private final Provider<BuyCardRepository> buyCardRepositoryProvider;

  public BuyCardViewModel_Factory(Provider<BuyCardRepository> buyCardRepositoryProvider) {
    this.buyCardRepositoryProvider = buyCardRepositoryProvider;
  }

  @Override
  public BuyCardViewModel get() {
    // The provider is asked again on each call, so repository sharing depends on the provider's
    // scope.
    return newInstance(buyCardRepositoryProvider.get());
  }

  public static BuyCardViewModel_Factory create(
      Provider<BuyCardRepository> buyCardRepositoryProvider) {
    return new BuyCardViewModel_Factory(buyCardRepositoryProvider);
  }

  public static BuyCardViewModel newInstance(BuyCardRepository buyCardRepository) {
    return new BuyCardViewModel(buyCardRepository);
  }
}
