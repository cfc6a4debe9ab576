/*
 * Creates a MineViewModel each time create is called. It pulls a MineRepository from the held
 * provider and passes it to the constructor. The SavedStateHandle argument is ignored.
 */
package ylts.listen.host.com.ui.mine.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.MineRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MineViewModel_AssistedFactory implements ViewModelAssistedFactory<MineViewModel> {
    // A Provider rather than an instance, so the repository is fetched only within create.
    private final Provider<MineRepository> repository;

    @Inject
    MineViewModel_AssistedFactory(Provider<MineRepository> repository) {
        this.repository = repository;
    }

    @Override
    public MineViewModel create(SavedStateHandle arg0) {
        return new MineViewModel(repository.get());
    }
}
