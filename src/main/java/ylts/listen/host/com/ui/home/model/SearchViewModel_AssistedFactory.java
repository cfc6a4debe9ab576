/*
 * Creates SearchViewModel objects when asked by the lifecycle layer, drawing a SearchRepository
 * from the injected provider on each create call rather than at injection time.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.SearchRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SearchViewModel_AssistedFactory implements ViewModelAssistedFactory<SearchViewModel> {
  private final Provider<SearchRepository> repository;

  @Inject
  SearchViewModel_AssistedFactory(Provider<SearchRepository> repository) {
    this.repository = repository;
  }

  @Override
  public SearchViewModel create(SavedStateHandle arg0) {
    // Resolving the provider here means the repository is only built once a search view model is
    // actually needed.
    return new SearchViewModel(
        repository.get());
  }
}
