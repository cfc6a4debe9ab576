/*
 * Adds MainViewModel_AssistedFactory to Dagger's multibound map of view model factories, keyed by
 * MainViewModel's fully qualified class name so that lookups by that name find it.
 */
package ylts.listen.host.com;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MainViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.MainViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    MainViewModel_AssistedFactory factory);
}
