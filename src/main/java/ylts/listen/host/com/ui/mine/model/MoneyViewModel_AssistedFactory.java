/*
 * Constructs a MoneyViewModel on every create call. It gets a MoneyRepository from the held
 * provider and passes it to the constructor. The SavedStateHandle argument is not read.
 */
package ylts.listen.host.com.ui.mine.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.MoneyRepository;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MoneyViewModel_AssistedFactory implements ViewModelAssistedFactory<MoneyViewModel> {
    // Held as a Provider so a repository is obtained only when create runs.
    private final Provider<MoneyRepository> repository;

    @Inject
    MoneyViewModel_AssistedFactory(Provider<MoneyRepository> repository) {
        this.repository = repository;
    }

    @Override
    public MoneyViewModel create(SavedStateHandle arg0) {
        return new MoneyViewModel(repository.get());
    }
}
