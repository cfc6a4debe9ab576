/*
 * Contributes HomeActivityMoreBookListViewModel to Hilt through two Dagger modules. KeyModule adds
 * the fully qualified class name to a set of strings, and BindsModule binds the class into a
 * ViewModel map under that same name.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeActivityMoreBookListViewModel_HiltModules {
  private HomeActivityMoreBookListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.home.model.HomeActivityMoreBookListViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.home.model.HomeActivityMoreBookListViewModel")
    public abstract ViewModel binds(HomeActivityMoreBookListViewModel vm);
  }
}
