/*
 * Dagger Factory that builds a new BatchSelectDownloadViewModel on every get(), pulling a
 * BatchSelectDownloadRepository from the stored provider. create() wraps a provider in a factory,
 * and newInstance() calls the constructor directly with a repository.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BatchSelectDownloadRepository;

public final class BatchSelectDownloadViewModel_Factory implements Factory<BatchSelectDownloadViewModel> {
  private final Provider<BatchSelectDownloadRepository> batchSelectDownloadRepositoryProvider;

  public BatchSelectDownloadViewModel_Factory(
      Provider<BatchSelectDownloadRepository> batchSelectDownloadRepositoryProvider) {
    this.batchSelectDownloadRepositoryProvider = batchSelectDownloadRepositoryProvider;
  }

  @Override
  public BatchSelectDownloadViewModel get() {
    // The provider is asked again on each call, so whether instances share one repository depends
    // on the provider's scope.
    return newInstance(batchSelectDownloadRepositoryProvider.get());
  }

  public static BatchSelectDownloadViewModel_Factory create(
      Provider<BatchSelectDownloadRepository> batchSelectDownloadRepositoryProvider) {
    return new BatchSelectDownloadViewModel_Factory(batchSelectDownloadRepositoryProvider);
  }

  public static BatchSelectDownloadViewModel newInstance(
      BatchSelectDownloadRepository batchSelectDownloadRepository) {
    return new BatchSelectDownloadViewModel(batchSelectDownloadRepository);
  }
}
