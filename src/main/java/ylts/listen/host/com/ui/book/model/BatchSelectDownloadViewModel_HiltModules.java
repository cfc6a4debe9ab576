/*
 * Holds two Dagger modules for BatchSelectDownloadViewModel. BindsModule puts the instance into a
 * map of ViewModel keyed by its class-name string, and KeyModule adds that same string to a set of
 * strings.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BatchSelectDownloadViewModel_HiltModules {
  private BatchSelectDownloadViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the string from KeyModule.provide must stay identical for the two
     * entries to correspond.
     */
    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel")
    public abstract ViewModel binds(BatchSelectDownloadViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel";
    }
  }
}
