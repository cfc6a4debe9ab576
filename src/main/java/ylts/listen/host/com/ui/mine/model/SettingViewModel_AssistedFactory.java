/*
 * Produces a SettingViewModel whenever create is called. It takes a SettingRepository from the
 * held provider and passes it to the constructor. The SavedStateHandle argument is left unused.
 */
package ylts.listen.host.com.ui.mine.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.SettingRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SettingViewModel_AssistedFactory implements ViewModelAssistedFactory<SettingViewModel> {
    // A Provider rather than a repository, so resolution is deferred until create executes.
    private final Provider<SettingRepository> repository;

    @Inject
    SettingViewModel_AssistedFactory(Provider<SettingRepository> repository) {
        this.repository = repository;
    }

    @Override
    public SettingViewModel create(SavedStateHandle arg0) {
        return new SettingViewModel(repository.get());
    }
}
