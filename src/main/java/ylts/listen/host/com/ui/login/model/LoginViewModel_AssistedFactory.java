/*
 * Builds LoginViewModel instances on request, taking a LoginRepository from the injected provider
 * each time create runs instead of at construction.
 */
package ylts.listen.host.com.ui.login.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ylts.listen.host.com.repository.LoginRepository;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class LoginViewModel_AssistedFactory implements ViewModelAssistedFactory<LoginViewModel> {
  private final Provider<LoginRepository> repository;

  @Inject
  LoginViewModel_AssistedFactory(Provider<LoginRepository> repository) {
    this.repository = repository;
  }

  @Override
  public LoginViewModel create(SavedStateHandle arg0) {
    // The provider is resolved per call, so injecting this factory does not force the login
    // repository to be built.
    return new LoginViewModel(
        repository.get());
  }
}
