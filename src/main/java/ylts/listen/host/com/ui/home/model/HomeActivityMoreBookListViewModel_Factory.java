/*
 * Creates HomeActivityMoreBookListViewModel objects for Dagger. Get asks the stored provider for a
 * HomeActivityMoreBookListRepository and passes it to the static newInstance, which calls the
 * constructor, so every get returns a new ViewModel.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.HomeActivityMoreBookListRepository;

public final class HomeActivityMoreBookListViewModel_Factory implements Factory<HomeActivityMoreBookListViewModel> {
  private final Provider<HomeActivityMoreBookListRepository> repositoryProvider;

  public HomeActivityMoreBookListViewModel_Factory(
      Provider<HomeActivityMoreBookListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeActivityMoreBookListViewModel get() {
    // The provider is queried here on each call rather than once in the constructor, so the
    // repository's lifetime follows whatever scope its binding has.
    return newInstance(repositoryProvider.get());
  }

  public static HomeActivityMoreBookListViewModel_Factory create(
      Provider<HomeActivityMoreBookListRepository> repositoryProvider) {
    return new HomeActivityMoreBookListViewModel_Factory(repositoryProvider);
  }

  public static HomeActivityMoreBookListViewModel newInstance(
      HomeActivityMoreBookListRepository repository) {
    return new HomeActivityMoreBookListViewModel(repository);
  }
}
