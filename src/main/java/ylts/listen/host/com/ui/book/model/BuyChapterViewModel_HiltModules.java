/*
 * Registers BuyChapterViewModel with Hilt through two Dagger modules. BindsModule puts the
 * instance into a Map<String, ViewModel> under its class name, and KeyModule adds that same name
 * to a Set<String>.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BuyChapterViewModel_HiltModules {
  private BuyChapterViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * This key equals the string KeyModule.provide() returns. Keep the two in step so the set and
     * the map name the same entry.
     */
    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.book.model.BuyChapterViewModel")
    public abstract ViewModel binds(BuyChapterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.book.model.BuyChapterViewModel";
    }
  }
}
