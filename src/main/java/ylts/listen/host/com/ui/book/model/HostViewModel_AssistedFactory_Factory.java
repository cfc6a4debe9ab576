/*
 * Gives Dagger HostViewModel_AssistedFactory objects from a stored Provider of HostRepository. The
 * static create wraps the provider. Get calls newInstance, which passes the provider unresolved
 * into the assisted factory, so the repository is looked up only when a HostViewModel is built.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.HostRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HostViewModel_AssistedFactory_Factory implements Factory<HostViewModel_AssistedFactory> {
  private final Provider<HostRepository> repositoryProvider;

  public HostViewModel_AssistedFactory_Factory(Provider<HostRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // Yields a new assisted factory on each call, with no caching.
  @Override
  public HostViewModel_AssistedFactory get() {
    return newInstance(repositoryProvider);
  }

  public static HostViewModel_AssistedFactory_Factory create(
      Provider<HostRepository> repositoryProvider) {
    return new HostViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static HostViewModel_AssistedFactory newInstance(Provider<HostRepository> repository) {
    return new HostViewModel_AssistedFactory(repository);
  }
}
