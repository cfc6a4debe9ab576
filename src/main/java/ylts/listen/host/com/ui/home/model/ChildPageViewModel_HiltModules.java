/*
 * Registers ChildPageViewModel with Hilt through two Dagger modules: KeyModule adds the class name
 * to a set of strings, and BindsModule puts the ViewModel into a string-keyed map of ViewModel.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChildPageViewModel_HiltModules {
  private ChildPageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.home.model.ChildPageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key equals the string KeyModule contributes, so both entries share one name.
     */
    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.home.model.ChildPageViewModel")
    public abstract ViewModel binds(ChildPageViewModel vm);
  }
}
