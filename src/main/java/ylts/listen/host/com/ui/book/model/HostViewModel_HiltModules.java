/*
 * Registers HostViewModel with Hilt through two Dagger modules. One maps its class name to the
 * instance in a Map<String, ViewModel>, and the other adds the same name to a Set<String>.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HostViewModel_HiltModules {
  private HostViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.book.model.HostViewModel")
    public abstract ViewModel binds(HostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.book.model.HostViewModel";
    }
  }
}
