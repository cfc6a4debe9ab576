/*
 * Builds BuyBookListViewModel objects for the dependency graph, taking a BuyBookListRepository
 * from the stored provider on each get().
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BuyBookListRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BuyBookListViewModel_Factory implements Factory<BuyBookListViewModel> {
  // The repository comes from this provider each time a view model is built, not when the factory
  // is made.
  private final Provider<BuyBookListRepository> repositoryProvider;

  public BuyBookListViewModel_Factory(Provider<BuyBookListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BuyBookListViewModel get() {
    // Every call returns a new view model; whether the repository is shared depends on the
    // provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static BuyBookListViewModel_Factory create(
      Provider<BuyBookListRepository> repositoryProvider) {
    return new BuyBookListViewModel_Factory(repositoryProvider);
  }

  public static BuyBookListViewModel newInstance(BuyBookListRepository repository) {
    return new BuyBookListViewModel(repository);
  }
}
