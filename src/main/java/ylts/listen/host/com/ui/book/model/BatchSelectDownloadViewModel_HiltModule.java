/*
 * Registers BatchSelectDownloadViewModel_AssistedFactory in Dagger's multibound map of view model
 * assisted factories, with BatchSelectDownloadViewModel's fully qualified class name as the map
 * key.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BatchSelectDownloadViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    BatchSelectDownloadViewModel_AssistedFactory factory);
}
