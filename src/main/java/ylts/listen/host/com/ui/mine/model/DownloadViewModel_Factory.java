/*
 * Builds DownloadViewModel objects for the dependency graph from a DownloadRepository, which the
 * stored provider supplies on each get().
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.DownloadRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  // Held as a provider so the repository is fetched when a view model is made.
  private final Provider<DownloadRepository> repositoryProvider;

  public DownloadViewModel_Factory(Provider<DownloadRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadViewModel get() {
    // Each call builds a new view model; repository sharing depends on the provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static DownloadViewModel_Factory create(
      Provider<DownloadRepository> repositoryProvider) {
    return new DownloadViewModel_Factory(repositoryProvider);
  }

  public static DownloadViewModel newInstance(DownloadRepository repository) {
    return new DownloadViewModel(repository);
  }
}
