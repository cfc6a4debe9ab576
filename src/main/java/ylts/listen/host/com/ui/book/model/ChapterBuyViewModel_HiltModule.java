/*
 * Registers ChapterBuyViewModel_AssistedFactory in Dagger's multibound map of view model
 * factories, with ChapterBuyViewModel's fully qualified class name as its string key.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ChapterBuyViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.ui.book.model.ChapterBuyViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    ChapterBuyViewModel_AssistedFactory factory);
}
