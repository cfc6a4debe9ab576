/*
 * Creates BatchDownloadViewModel instances for the Hilt view model layer, handing each one a
 * BatchDownloadRepository taken from an injected Provider.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.BatchDownloadRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BatchDownloadViewModel_AssistedFactory implements ViewModelAssistedFactory<BatchDownloadViewModel> {
  private final Provider<BatchDownloadRepository> batchDownloadRepository;

  @Inject
  BatchDownloadViewModel_AssistedFactory(
      Provider<BatchDownloadRepository> batchDownloadRepository) {
    this.batchDownloadRepository = batchDownloadRepository;
  }

  // Resolves the repository on each call rather than at construction, so each view model gets
  // whatever the provider supplies at that moment.
  @Override
  public BatchDownloadViewModel create(SavedStateHandle arg0) {
    return new BatchDownloadViewModel(batchDownloadRepository.get());
  }
}
