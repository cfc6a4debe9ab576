/*
 * Registers PlayerViewModel with Hilt. BindsModule adds it to the ViewModel multibinding map under
 * its class name, and KeyModule adds that class name to the key set.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerViewModel_HiltModules {
  private PlayerViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The constructor is private because Dagger reads the module's binding methods and never needs
     * an instance.
     */
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.book.model.PlayerViewModel")
    public abstract ViewModel binds(PlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.book.model.PlayerViewModel";
    }
  }
}
