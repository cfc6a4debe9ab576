/*
 * Supplies HomeSpecialViewModel to Dagger; each get builds a new one from the
 * HomeSpecialBookRepository the stored provider returns at that moment.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.HomeSpecialBookRepository;

public final class HomeSpecialViewModel_Factory implements Factory<HomeSpecialViewModel> {
  private final Provider<HomeSpecialBookRepository> repositoryProvider;

  public HomeSpecialViewModel_Factory(Provider<HomeSpecialBookRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeSpecialViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static HomeSpecialViewModel_Factory create(
      Provider<HomeSpecialBookRepository> repositoryProvider) {
    return new HomeSpecialViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller that already holds a repository can construct the ViewModel without a
   * provider; get also routes through here, which keeps one construction path.
   */
  public static HomeSpecialViewModel newInstance(HomeSpecialBookRepository repository) {
    return new HomeSpecialViewModel(repository);
  }
}
