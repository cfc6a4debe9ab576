/*
 * Hooks SearchViewModel into Hilt by pairing two modules. KeyModule adds the class's full name to
 * a set of strings, and BindsModule binds SearchViewModel as ViewModel into a map keyed by the
 * identical string.
 */
package ylts.listen.host.com.ui.home.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchViewModel_HiltModules {
  private SearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.home.model.SearchViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.home.model.SearchViewModel")
    public abstract ViewModel binds(SearchViewModel vm);
  }
}
