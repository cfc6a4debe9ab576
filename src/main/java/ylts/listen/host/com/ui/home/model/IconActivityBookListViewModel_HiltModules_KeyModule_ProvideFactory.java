/*
 * Makes the KeyModule string for IconActivityBookListViewModel available as a Factory. Get
 * delegates to the static provide, which passes the KeyModule value through
 * checkNotNullFromProvides, and create returns one shared instance held by the nested
 * InstanceHolder class.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IconActivityBookListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IconActivityBookListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IconActivityBookListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IconActivityBookListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IconActivityBookListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
