/*
 * Adds IconActivityBookListViewModel to Hilt's ViewModel setup. KeyModule supplies the fully
 * qualified class name into a set of strings, and BindsModule binds the class as ViewModel into a
 * map under the identical key.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IconActivityBookListViewModel_HiltModules {
  private IconActivityBookListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.home.model.IconActivityBookListViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only upcasts the injected instance to ViewModel and adds no construction step of its
     * own.
     */
    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.home.model.IconActivityBookListViewModel")
    public abstract ViewModel binds(IconActivityBookListViewModel vm);
  }
}
