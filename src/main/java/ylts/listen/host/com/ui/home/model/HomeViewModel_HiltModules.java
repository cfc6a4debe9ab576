/*
 * Registers HomeViewModel with Hilt via two Dagger modules. KeyModule contributes the class's full
 * name to a string set, and BindsModule puts the HomeViewModel instance into a ViewModel map keyed
 * by that same string, so a lookup by name finds it.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.home.model.HomeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.home.model.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }
}
