/*
 * Produces DownloadChapterViewModel_AssistedFactory objects for Dagger from a repository provider.
 * The static create wraps the provider once. Each get call then passes that same provider to
 * newInstance, which builds a new assisted factory, so the factories share the provider but are
 * distinct objects.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.DownloadChapterRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DownloadChapterViewModel_AssistedFactory_Factory implements Factory<DownloadChapterViewModel_AssistedFactory> {
  // Stored unchanged, and handed on as a Provider rather than as a resolved repository.
  private final Provider<DownloadChapterRepository> repositoryProvider;

  public DownloadChapterViewModel_AssistedFactory_Factory(
      Provider<DownloadChapterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadChapterViewModel_AssistedFactory get() {
    // Passes the provider itself, so no repository is obtained here; that waits until the assisted
    // factory's create runs.
    return newInstance(repositoryProvider);
  }

  public static DownloadChapterViewModel_AssistedFactory_Factory create(
      Provider<DownloadChapterRepository> repositoryProvider) {
    return new DownloadChapterViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  // Lets callers build an assisted factory directly, without holding a Factory instance.
  public static DownloadChapterViewModel_AssistedFactory newInstance(
      Provider<DownloadChapterRepository> repository) {
    return new DownloadChapterViewModel_AssistedFactory(repository);
  }
}
