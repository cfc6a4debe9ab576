/*
 * Builds a DownloadViewModel on each create call. It fetches a DownloadRepository from the held
 * provider and passes it to the constructor. The SavedStateHandle argument goes unused.
 */
package ylts.listen.host.com.ui.mine.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.DownloadRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DownloadViewModel_AssistedFactory implements ViewModelAssistedFactory<DownloadViewModel> {
    // The repository is held as a Provider, so it is resolved only inside create, not at injection
    // time.
    private final Provider<DownloadRepository> repository;

    @Inject
    DownloadViewModel_AssistedFactory(Provider<DownloadRepository> repository) {
        this.repository = repository;
    }

    @Override
    public DownloadViewModel create(SavedStateHandle arg0) {
        return new DownloadViewModel(repository.get());
    }
}
