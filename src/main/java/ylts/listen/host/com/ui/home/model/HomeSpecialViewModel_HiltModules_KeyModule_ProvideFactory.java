/*
 * Turns KeyModule.provide for HomeSpecialViewModel into a reusable Factory of String. Get forwards
 * to the static provide, which null-checks the value with checkNotNullFromProvides, and create
 * always returns the same instance from the holder class.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeSpecialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeSpecialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeSpecialViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HomeSpecialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeSpecialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
