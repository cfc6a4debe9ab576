/*
 * Binds BatchDownloadViewModel_AssistedFactory into Dagger's string-keyed map of
 * ViewModelAssistedFactory entries, using BatchDownloadViewModel's fully qualified class name as
 * its key.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BatchDownloadViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.ui.book.model.BatchDownloadViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    BatchDownloadViewModel_AssistedFactory factory);
}
