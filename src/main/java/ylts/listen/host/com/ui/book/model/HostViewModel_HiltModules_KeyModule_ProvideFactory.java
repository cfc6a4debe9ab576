/*
 * Returns the HostViewModel key string to Dagger through a single stateless Factory<String>.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method would raise NullPointerException here instead of entering the
    // key set.
    return Preconditions.checkNotNullFromProvides(HostViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
