/*
 * Adds PlayerViewModel_AssistedFactory to a Dagger map multibinding keyed by string, so the
 * factory can be looked up by the view model's fully qualified class name.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PlayerViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ylts.listen.host.com.ui.book.model.PlayerViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(PlayerViewModel_AssistedFactory factory);
}
