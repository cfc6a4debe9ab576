/*
 * Supplies Dagger with BatchDownloadViewModel_AssistedFactory objects built from a held Provider
 * of BatchDownloadRepository. The static create wraps a provider in this Factory. Get delegates to
 * newInstance, which passes the provider itself into the assisted factory's constructor, not a
 * resolved repository.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BatchDownloadRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BatchDownloadViewModel_AssistedFactory_Factory implements Factory<BatchDownloadViewModel_AssistedFactory> {
  private final Provider<BatchDownloadRepository> batchDownloadRepositoryProvider;

  public BatchDownloadViewModel_AssistedFactory_Factory(
      Provider<BatchDownloadRepository> batchDownloadRepositoryProvider) {
    this.batchDownloadRepositoryProvider = batchDownloadRepositoryProvider;
  }

  // Builds a new assisted factory on each call; nothing is cached here.
  @Override
  public BatchDownloadViewModel_AssistedFactory get() {
    return newInstance(batchDownloadRepositoryProvider);
  }

  public static BatchDownloadViewModel_AssistedFactory_Factory create(
      Provider<BatchDownloadRepository> batchDownloadRepositoryProvider) {
    return new BatchDownloadViewModel_AssistedFactory_Factory(batchDownloadRepositoryProvider);
  }

  public static BatchDownloadViewModel_AssistedFactory newInstance(
      Provider<BatchDownloadRepository> batchDownloadRepository) {
    return new BatchDownloadViewModel_AssistedFactory(batchDownloadRepository);
  }
}
