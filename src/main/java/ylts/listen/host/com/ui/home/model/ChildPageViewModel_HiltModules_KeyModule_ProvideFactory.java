/*
 * Exposes KeyModule's class-name string as a Dagger Factory of String. Both get and the static
 * provide return that value after checkNotNullFromProvides rejects a null. Create hands out one
 * shared instance, which the nested holder class builds on first access.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChildPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChildPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChildPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChildPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChildPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
