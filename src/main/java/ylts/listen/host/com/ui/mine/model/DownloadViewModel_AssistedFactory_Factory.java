/*
 * Supplies DownloadViewModel_AssistedFactory objects to Dagger. The static create stores one
 * repository provider. Every get call forwards that provider to newInstance, which returns a new
 * assisted factory each time.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.DownloadRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DownloadViewModel_AssistedFactory_Factory implements Factory<DownloadViewModel_AssistedFactory> {
  // Kept as a Provider and passed through unresolved, so no DownloadRepository exists until a view
  // model is created.
  private final Provider<DownloadRepository> repositoryProvider;

  public DownloadViewModel_AssistedFactory_Factory(Provider<DownloadRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadViewModel_AssistedFactory get() {
    // Forwards the provider rather than calling get on it, which keeps repository creation
    // deferred.
    return newInstance(repositoryProvider);
  }

  public static DownloadViewModel_AssistedFactory_Factory create(
      Provider<DownloadRepository> repositoryProvider) {
    return new DownloadViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  // Builds the assisted factory directly from a provider, for callers without a Factory instance.
  public static DownloadViewModel_AssistedFactory newInstance(
      Provider<DownloadRepository> repository) {
    return new DownloadViewModel_AssistedFactory(repository);
  }
}
