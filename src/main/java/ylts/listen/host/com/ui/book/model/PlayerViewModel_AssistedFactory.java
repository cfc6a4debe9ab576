/*
 * Builds PlayerViewModel instances for the lifecycle layer, taking a PlayerRepository from an
 * injected provider on each create call rather than when this factory is constructed.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.PlayerRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PlayerViewModel_AssistedFactory implements ViewModelAssistedFactory<PlayerViewModel> {
  private final Provider<PlayerRepository> playerRepository;

  @Inject
  PlayerViewModel_AssistedFactory(Provider<PlayerRepository> playerRepository) {
    this.playerRepository = playerRepository;
  }

  @Override
  public PlayerViewModel create(SavedStateHandle arg0) {
    // The repository is fetched here, once per view model, so building this factory never requires
    // a repository to exist yet.
    return
        new PlayerViewModel(
            playerRepository.get());
  }
}
