/*
 * Dagger Factory for BatchSelectDownloadViewModel_AssistedFactory that holds one Provider of
 * BatchSelectDownloadRepository. The static create wraps that provider. Get forwards it to
 * newInstance, which passes the unresolved provider into the assisted factory, so the repository
 * is fetched only later, when a view model is made.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BatchSelectDownloadRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BatchSelectDownloadViewModel_AssistedFactory_Factory implements Factory<BatchSelectDownloadViewModel_AssistedFactory> {
  private final Provider<BatchSelectDownloadRepository> batchSelectDownloadRepositoryProvider;

  public BatchSelectDownloadViewModel_AssistedFactory_Factory(
      Provider<BatchSelectDownloadRepository> batchSelectDownloadRepositoryProvider) {
    this.batchSelectDownloadRepositoryProvider = batchSelectDownloadRepositoryProvider;
  }

  // Each call yields a distinct assisted factory; this class neither stores nor reuses an
  // instance.
  @Override
  public BatchSelectDownloadViewModel_AssistedFactory get() {
    return newInstance(batchSelectDownloadRepositoryProvider);
  }

  public static BatchSelectDownloadViewModel_AssistedFactory_Factory create(
      Provider<BatchSelectDownloadRepository> batchSelectDownloadRepositoryProvider) {
    return new BatchSelectDownloadViewModel_AssistedFactory_Factory(batchSelectDownloadRepositoryProvider);
  }

  public static BatchSelectDownloadViewModel_AssistedFactory newInstance(
      Provider<BatchSelectDownloadRepository> batchSelectDownloadRepository) {
    return new BatchSelectDownloadViewModel_AssistedFactory(batchSelectDownloadRepository);
  }
}
