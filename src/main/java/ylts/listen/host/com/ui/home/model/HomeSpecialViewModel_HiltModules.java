/*
 * Hooks HomeSpecialViewModel into Hilt. KeyModule's provides method adds the class name to a
 * string set, while BindsModule's abstract binds method places the ViewModel into a string-keyed
 * map.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeSpecialViewModel_HiltModules {
  private HomeSpecialViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.home.model.HomeSpecialViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses the same key string as KeyModule, so both entries refer to one name.
     */
    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.home.model.HomeSpecialViewModel")
    public abstract ViewModel binds(HomeSpecialViewModel vm);
  }
}
