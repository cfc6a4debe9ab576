/*
 * Builds HomeViewModel for the Hilt view-model factory. create ignores the SavedStateHandle and
 * passes in whatever the HomeRepository provider yields at that call, so each call returns a new
 * view model.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.HomeRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeViewModel> {
  private final Provider<HomeRepository> repository;

  @Inject
  HomeViewModel_AssistedFactory(Provider<HomeRepository> repository) {
    this.repository = repository;
  }

  @Override
  public HomeViewModel create(SavedStateHandle arg0) {
    return new HomeViewModel(repository.get());
  }
}
