/*
 * Puts BookDetailsViewModel_AssistedFactory into Dagger's string-keyed map of
 * ViewModelAssistedFactory bindings, keyed by BookDetailsViewModel's fully qualified class name.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BookDetailsViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.ui.book.model.BookDetailsViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    BookDetailsViewModel_AssistedFactory factory);
}
