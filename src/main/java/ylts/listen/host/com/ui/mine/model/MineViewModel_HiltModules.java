/*
 * Registers MineViewModel with Dagger multibindings by its fully qualified class name. BindsModule
 * puts it into a Map<String, ViewModel> and KeyModule adds the same name to a Set<String>; both
 * strings must stay identical.
 */
package ylts.listen.host.com.ui.mine.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MineViewModel_HiltModules {
  /**
   * Private so the grouping class itself is never created.
   */
  private MineViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.mine.model.MineViewModel")
    public abstract ViewModel binds(MineViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.mine.model.MineViewModel";
    }
  }
}
