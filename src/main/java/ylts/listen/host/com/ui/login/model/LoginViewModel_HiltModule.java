/*
 * Registers LoginViewModel_AssistedFactory in the string-keyed Dagger map of view model factories
 * under the LoginViewModel fully qualified class name.
 */
package ylts.listen.host.com.ui.login.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LoginViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ylts.listen.host.com.ui.login.model.LoginViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(LoginViewModel_AssistedFactory factory);
}
