/*
 * Dagger Factory that builds a new BatchDownloadViewModel on every get(), taking its repository
 * from the stored provider. create() wraps a provider in a factory, and newInstance() calls the
 * constructor directly.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.BatchDownloadRepository;

public final class BatchDownloadViewModel_Factory implements Factory<BatchDownloadViewModel> {
  private final Provider<BatchDownloadRepository> batchDownloadRepositoryProvider;

  public BatchDownloadViewModel_Factory(
      Provider<BatchDownloadRepository> batchDownloadRepositoryProvider) {
    this.batchDownloadRepositoryProvider = batchDownloadRepositoryProvider;
  }

  @Override
  public BatchDownloadViewModel get() {
    // The provider is asked again on each call, so whether the repository is shared depends on the
    // provider's own scope.
    return newInstance(batchDownloadRepositoryProvider.get());
  }

  public static BatchDownloadViewModel_Factory create(
      Provider<BatchDownloadRepository> batchDownloadRepositoryProvider) {
    return new BatchDownloadViewModel_Factory(batchDownloadRepositoryProvider);
  }

  public static BatchDownloadViewModel newInstance(
      BatchDownloadRepository batchDownloadRepository) {
    return new BatchDownloadViewModel(batchDownloadRepository);
  }
}
