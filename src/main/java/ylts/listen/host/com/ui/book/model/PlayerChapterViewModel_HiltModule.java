/*
 * Binds PlayerChapterViewModel_AssistedFactory into Dagger's multibound map of
 * ViewModelAssistedFactory entries, keyed by PlayerChapterViewModel's fully qualified class name.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PlayerChapterViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey(
      "ylts.listen.host.com.ui.book.model.PlayerChapterViewModel"
  )
  ViewModelAssistedFactory<? extends ViewModel> bind(
    PlayerChapterViewModel_AssistedFactory factory);
}
