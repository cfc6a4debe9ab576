/*
 * Creates PlayerChapterViewModel instances for the Hilt view model layer, each with a
 * PlayerChapterRepository drawn from an injected Provider.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.PlayerChapterRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerChapterViewModel_AssistedFactory implements ViewModelAssistedFactory<PlayerChapterViewModel> {
  private final Provider<PlayerChapterRepository> repository;

  @Inject
  PlayerChapterViewModel_AssistedFactory(Provider<PlayerChapterRepository> repository) {
    this.repository = repository;
  }

  // Pulls a repository from the provider inside each create call instead of storing one in this
  // factory.
  @Override
  public PlayerChapterViewModel create(SavedStateHandle arg0) {
    return new PlayerChapterViewModel(repository.get());
  }
}
