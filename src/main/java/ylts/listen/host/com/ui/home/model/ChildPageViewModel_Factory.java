/*
 * Builds ChildPageViewModel instances for Dagger: get pulls a ChildPageRepository from the stored
 * provider and hands it to the static newInstance, which calls the constructor, so each get
 * returns a new ViewModel.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.ChildPageRepository;

public final class ChildPageViewModel_Factory implements Factory<ChildPageViewModel> {
  private final Provider<ChildPageRepository> repositoryProvider;

  public ChildPageViewModel_Factory(Provider<ChildPageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChildPageViewModel get() {
    // The provider is asked on every call, so how long the repository lives follows the scope of
    // its own binding.
    return newInstance(repositoryProvider.get());
  }

  public static ChildPageViewModel_Factory create(
      Provider<ChildPageRepository> repositoryProvider) {
    return new ChildPageViewModel_Factory(repositoryProvider);
  }

  public static ChildPageViewModel newInstance(ChildPageRepository repository) {
    return new ChildPageViewModel(repository);
  }
}
