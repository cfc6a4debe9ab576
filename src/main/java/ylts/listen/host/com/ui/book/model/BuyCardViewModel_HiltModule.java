/*
 * Contributes BuyCardViewModel_AssistedFactory to Dagger's multibound map of view model factories,
 * with BuyCardViewModel's fully qualified class name as the key.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BuyCardViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.ui.book.model.BuyCardViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    BuyCardViewModel_AssistedFactory factory);
}
