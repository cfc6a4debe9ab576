/*
 * Adds HostViewModel_AssistedFactory to Dagger's string-keyed map of view model factories, keyed
 * by HostViewModel's fully qualified class name.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HostViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.ui.book.model.HostViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    HostViewModel_AssistedFactory factory);
}
