/*
 * Builds DownloadChapterViewModel objects for the dependency graph, each built with a
 * DownloadChapterRepository taken from the stored provider.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.DownloadChapterRepository;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DownloadChapterViewModel_Factory implements Factory<DownloadChapterViewModel> {
  // The repository is resolved each time get() runs, so creating the factory does not build a
  // repository.
  private final Provider<DownloadChapterRepository> repositoryProvider;

  public DownloadChapterViewModel_Factory(Provider<DownloadChapterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadChapterViewModel get() {
    // Returns a new view model on each call. How many repository instances exist is decided by the
    // provider's own binding.
    return newInstance(repositoryProvider.get());
  }

  public static DownloadChapterViewModel_Factory create(
      Provider<DownloadChapterRepository> repositoryProvider) {
    return new DownloadChapterViewModel_Factory(repositoryProvider);
  }

  public static DownloadChapterViewModel newInstance(DownloadChapterRepository repository) {
    return new DownloadChapterViewModel(repository);
  }
}
