/*
 * Dagger factory for LoginViewModel_AssistedFactory that forwards the LoginRepository provider
 * unresolved, leaving repository creation until a LoginViewModel is requested.
 */
package ylts.listen.host.com.ui.login.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ylts.listen.host.com.repository.LoginRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginViewModel_AssistedFactory_Factory implements Factory<LoginViewModel_AssistedFactory> {
  private final Provider<LoginRepository> repositoryProvider;

  public LoginViewModel_AssistedFactory_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel_AssistedFactory get() {
    // Each get builds a separate assisted factory around the same provider; nothing is cached.
    return newInstance(repositoryProvider);
  }

  // Static entry point for wiring code holding only the provider; newInstance constructs the
  // assisted factory directly instead.
  public static LoginViewModel_AssistedFactory_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new LoginViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static LoginViewModel_AssistedFactory newInstance(
      Provider<LoginRepository> repository) {
    return new LoginViewModel_AssistedFactory(repository);
  }
}
