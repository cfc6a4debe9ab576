/*
 * Supplies PlayerViewModel_AssistedFactory objects to the Dagger graph, passing along the
 * PlayerRepository provider itself rather than a resolved repository, so repository lookup waits
 * until a view model is created.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.PlayerRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PlayerViewModel_AssistedFactory_Factory implements Factory<PlayerViewModel_AssistedFactory> {
  private final Provider<PlayerRepository> playerRepositoryProvider;

  public PlayerViewModel_AssistedFactory_Factory(
      Provider<PlayerRepository> playerRepositoryProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
  }

  @Override
  public PlayerViewModel_AssistedFactory get() {
    // Each get call builds a new assisted factory; nothing is cached in this class.
    return newInstance(playerRepositoryProvider);
  }

  // Static entry point for wiring code that holds only the provider; newInstance below skips the
  // wrapper and builds the assisted factory directly.
  public static PlayerViewModel_AssistedFactory_Factory create(
      Provider<PlayerRepository> playerRepositoryProvider) {
    return new PlayerViewModel_AssistedFactory_Factory(playerRepositoryProvider);
  }

  public static PlayerViewModel_AssistedFactory newInstance(
      Provider<PlayerRepository> playerRepository) {
    return new PlayerViewModel_AssistedFactory(playerRepository);
  }
}
