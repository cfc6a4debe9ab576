/*
 * Binds BuyChapterViewModel_AssistedFactory into Dagger's string-keyed map of
 * ViewModelAssistedFactory entries, keyed by BuyChapterViewModel's fully qualified class name.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BuyChapterViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.ui.book.model.BuyChapterViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    BuyChapterViewModel_AssistedFactory factory);
}
