package ylts.listen.host.com;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt registration of MainViewModel; the map key and the set entry must be the same class-name string.
 */
public final class MainViewModel_HiltModules {
  /**
   * This holder only groups the two modules and is never instantiated.
   */
  private MainViewModel_HiltModules() {
  }

  /**
   * The map key and the set entry must both equal MainViewModel's fully qualified name. If the
   * class moves or is renamed, both must change together.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.MainViewModel";
    }
  }
}
