/*
 * Registers BuyBookListViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule puts it into a Map<String, ViewModel> and KeyModule adds the same name to a
 * Set<String>, so the two strings must match exactly.
 */
package ylts.listen.host.com.ui.mine.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BuyBookListViewModel_HiltModules {
  /**
   * Private because the outer class only groups the two modules.
   */
  private BuyBookListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.mine.model.BuyBookListViewModel")
    public abstract ViewModel binds(BuyBookListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.mine.model.BuyBookListViewModel";
    }
  }
}
