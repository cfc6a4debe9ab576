/*
 * Produces BatchSelectDownloadViewModel objects for Hilt's view model support, each built around a
 * BatchSelectDownloadRepository obtained from an injected Provider held in a final field.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.BatchSelectDownloadRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BatchSelectDownloadViewModel_AssistedFactory implements ViewModelAssistedFactory<BatchSelectDownloadViewModel> {
  private final Provider<BatchSelectDownloadRepository> batchSelectDownloadRepository;

  @Inject
  BatchSelectDownloadViewModel_AssistedFactory(
      Provider<BatchSelectDownloadRepository> batchSelectDownloadRepository) {
    this.batchSelectDownloadRepository = batchSelectDownloadRepository;
  }

  // Calls get on the provider inside create, so the repository is looked up once per view model
  // created rather than once when this factory is built.
  @Override
  public BatchSelectDownloadViewModel create(SavedStateHandle arg0) {
    return new BatchSelectDownloadViewModel(batchSelectDownloadRepository.get());
  }
}
