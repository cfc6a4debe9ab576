/*
 * Tells Hilt how to find PlayerChapterViewModel. BindsModule enters it into the string-keyed
 * ViewModel map, and KeyModule enters the matching key into a string set.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerChapterViewModel_HiltModules {
  private PlayerChapterViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.book.model.PlayerChapterViewModel")
    public abstract ViewModel binds(PlayerChapterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.book.model.PlayerChapterViewModel";
    }
  }
}
