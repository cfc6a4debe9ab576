/*
 * Produces MainPageViewModel objects for Dagger. Get draws a MainPageRepository from the provider
 * set in the constructor and hands it to newInstance, which constructs the ViewModel, so every get
 * call returns a fresh instance; create just wraps a provider.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.MainPageRepository;

public final class MainPageViewModel_Factory implements Factory<MainPageViewModel> {
  private final Provider<MainPageRepository> repositoryProvider;

  public MainPageViewModel_Factory(Provider<MainPageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainPageViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MainPageViewModel_Factory create(Provider<MainPageRepository> repositoryProvider) {
    return new MainPageViewModel_Factory(repositoryProvider);
  }

  public static MainPageViewModel newInstance(MainPageRepository repository) {
    return new MainPageViewModel(repository);
  }
}
