/*
 * Places SendMessageViewModel_AssistedFactory into the string-keyed Dagger map of view model
 * factories, keyed by the SendMessageViewModel fully qualified class name.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SendMessageViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ylts.listen.host.com.ui.book.model.SendMessageViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SendMessageViewModel_AssistedFactory factory);
}
