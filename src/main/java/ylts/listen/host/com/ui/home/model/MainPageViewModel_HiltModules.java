/*
 * Registers MainPageViewModel with Hilt through two Dagger modules. KeyModule adds the class name
 * to a multibound set of strings, and BindsModule binds MainPageViewModel as ViewModel into a map
 * under that same string key.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainPageViewModel_HiltModules {
  private MainPageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.home.model.MainPageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.home.model.MainPageViewModel")
    public abstract ViewModel binds(MainPageViewModel vm);
  }
}
