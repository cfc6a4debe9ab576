/*
 * Gives Dagger BuyCardViewModel_AssistedFactory objects made from a held Provider of
 * BuyCardRepository. The static create wraps a provider. Get calls newInstance, which passes the
 * provider itself into the assisted factory, so the repository is resolved only when a view model
 * is built.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BuyCardRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuyCardViewModel_AssistedFactory_Factory implements Factory<BuyCardViewModel_AssistedFactory> {
  private final Provider<BuyCardRepository> buyCardRepositoryProvider;

  public BuyCardViewModel_AssistedFactory_Factory(
      Provider<BuyCardRepository> buyCardRepositoryProvider) {
    this.buyCardRepositoryProvider = buyCardRepositoryProvider;
  }

  // Makes a new assisted factory on each call.
  @Override
  public BuyCardViewModel_AssistedFactory get() {
    return newInstance(buyCardRepositoryProvider);
  }

  public static BuyCardViewModel_AssistedFactory_Factory create(
      Provider<BuyCardRepository> buyCardRepositoryProvider) {
    return new BuyCardViewModel_AssistedFactory_Factory(buyCardRepositoryProvider);
  }

  public static BuyCardViewModel_AssistedFactory newInstance(
      Provider<BuyCardRepository> buyCardRepository) {
    return new BuyCardViewModel_AssistedFactory(buyCardRepository);
  }
}
