/*
 * Builds HostViewModel objects for Hilt's view model support, giving each one a HostRepository
 * obtained from an injected Provider.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.HostRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HostViewModel_AssistedFactory implements ViewModelAssistedFactory<HostViewModel> {
  private final Provider<HostRepository> repository;

  @Inject
  HostViewModel_AssistedFactory(Provider<HostRepository> repository) {
    this.repository = repository;
  }

  // Queries the provider on each create call, so the repository is resolved once for each view
  // model.
  @Override
  public HostViewModel create(SavedStateHandle arg0) {
    return new HostViewModel(repository.get());
  }
}
