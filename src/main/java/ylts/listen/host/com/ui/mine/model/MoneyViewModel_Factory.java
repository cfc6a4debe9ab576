/*
 * Builds MoneyViewModel objects for the dependency graph, taking a MoneyRepository from the stored
 * provider on each get().
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.MoneyRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class MoneyViewModel_Factory implements Factory<MoneyViewModel> {
  // The repository is looked up each time a view model is made, not when the factory is created.
  private final Provider<MoneyRepository> repositoryProvider;

  public MoneyViewModel_Factory(Provider<MoneyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MoneyViewModel get() {
    // Returns a new view model each call; repository sharing follows the provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static MoneyViewModel_Factory create(Provider<MoneyRepository> repositoryProvider) {
    return new MoneyViewModel_Factory(repositoryProvider);
  }

  public static MoneyViewModel newInstance(MoneyRepository repository) {
    return new MoneyViewModel(repository);
  }
}
