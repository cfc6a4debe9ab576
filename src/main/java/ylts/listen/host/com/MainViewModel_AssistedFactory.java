/*
 * Builds MainViewModel for Hilt's ViewModel factory, taking a MainRepository from the provider on
 * each create call; the SavedStateHandle argument is not used.
 */
package ylts.listen.host.com;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.MainRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  private final Provider<MainRepository> repository;

  @Inject
  MainViewModel_AssistedFactory(Provider<MainRepository> repository) {
    this.repository = repository;
  }

  @Override
  public MainViewModel create(SavedStateHandle arg0) {
    // A new ViewModel is built on every call.
    return new MainViewModel(repository.get());
  }
}
