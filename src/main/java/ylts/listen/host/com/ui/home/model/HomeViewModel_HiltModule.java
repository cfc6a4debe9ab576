/*
 * Contributes HomeViewModel_AssistedFactory to the string-keyed Dagger map of view model
 * factories, so it is found by the HomeViewModel fully qualified class name.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HomeViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ylts.listen.host.com.ui.home.model.HomeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(HomeViewModel_AssistedFactory factory);
}
