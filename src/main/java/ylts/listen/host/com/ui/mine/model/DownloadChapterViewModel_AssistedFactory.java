/*
 * Builds a DownloadChapterViewModel for a map of ViewModel assisted factories. Each create call
 * asks the held provider for a DownloadChapterRepository and hands it to the view model
 * constructor. The SavedStateHandle argument is not used.
 */
package ylts.listen.host.com.ui.mine.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.DownloadChapterRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DownloadChapterViewModel_AssistedFactory implements ViewModelAssistedFactory<DownloadChapterViewModel> {
    // The repository is held as a Provider, so it is fetched only when create runs, not when this
    // factory is built.
    private final Provider<DownloadChapterRepository> repository;

    @Inject
    DownloadChapterViewModel_AssistedFactory(Provider<DownloadChapterRepository> repository) {
        this.repository = repository;
    }

    @Override
    public DownloadChapterViewModel create(SavedStateHandle arg0) {
        return new DownloadChapterViewModel(repository.get());
    }
}
