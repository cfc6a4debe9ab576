/*
 * Builds IconActivityBookListViewModel for Dagger. Get fetches an IconActivityBookListRepository
 * from the stored provider and passes it to newInstance, which invokes the constructor, so each
 * get yields a new ViewModel.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.IconActivityBookListRepository;

public final class IconActivityBookListViewModel_Factory implements Factory<IconActivityBookListViewModel> {
  private final Provider<IconActivityBookListRepository> repositoryProvider;

  public IconActivityBookListViewModel_Factory(
      Provider<IconActivityBookListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IconActivityBookListViewModel get() {
    // Looking up the provider here rather than in the constructor defers the repository lookup
    // until a ViewModel is actually requested.
    return newInstance(repositoryProvider.get());
  }

  public static IconActivityBookListViewModel_Factory create(
      Provider<IconActivityBookListRepository> repositoryProvider) {
    return new IconActivityBookListViewModel_Factory(repositoryProvider);
  }

  public static IconActivityBookListViewModel newInstance(IconActivityBookListRepository repository) {
    return new IconActivityBookListViewModel(repository);
  }
}
