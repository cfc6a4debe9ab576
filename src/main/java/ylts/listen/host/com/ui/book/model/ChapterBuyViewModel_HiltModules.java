/*
 * Holds two Dagger modules for ChapterBuyViewModel. BindsModule binds it into the ViewModel map
 * keyed by its fully qualified name, and KeyModule adds that name to the string set.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChapterBuyViewModel_HiltModules {
  private ChapterBuyViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.book.model.ChapterBuyViewModel")
    public abstract ViewModel binds(ChapterBuyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.book.model.ChapterBuyViewModel";
    }
  }
}
