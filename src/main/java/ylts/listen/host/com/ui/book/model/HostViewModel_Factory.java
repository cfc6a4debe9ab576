/*
 * Supplies HostViewModel instances by taking a HostRepository from repositoryProvider inside get()
 * and passing it to newInstance(). create() and newInstance() are static, so callers can build the
 * factory or the view model without an existing factory.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.HostRepository;

public final class HostViewModel_Factory implements Factory<HostViewModel> {
  private final Provider<HostRepository> repositoryProvider;

  public HostViewModel_Factory(Provider<HostRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HostViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static HostViewModel_Factory create(Provider<HostRepository> repositoryProvider) {
    return new HostViewModel_Factory(repositoryProvider);
  }

  public static HostViewModel newInstance(HostRepository repository) {
    return new HostViewModel(repository);
  }
}
