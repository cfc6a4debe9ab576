/*
 * Registers ReplyViewModel_AssistedFactory in the string-keyed map multibinding of view model
 * factories under the ReplyViewModel class name.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ReplyViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ylts.listen.host.com.ui.book.model.ReplyViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ReplyViewModel_AssistedFactory factory);
}
