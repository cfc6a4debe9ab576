/*
 * Connects SendMessageViewModel to Hilt with two modules. BindsModule binds the instance into the
 * Map<String, ViewModel> under its qualified name, and KeyModule adds that name to the
 * Set<String>.
 */
package ylts.listen.host.com.ui.book.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SendMessageViewModel_HiltModules {
  private SendMessageViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.book.model.SendMessageViewModel")
    public abstract ViewModel binds(SendMessageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      return "ylts.listen.host.com.ui.book.model.SendMessageViewModel";
    }
  }
}
