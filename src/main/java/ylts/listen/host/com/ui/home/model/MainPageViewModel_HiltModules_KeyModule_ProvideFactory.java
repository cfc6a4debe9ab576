/*
 * Provides the MainPageViewModel class-name string as a Dagger Factory. Get calls the static
 * provide, which null-checks KeyModule's value, and create returns the single instance that the
 * InstanceHolder builds when first accessed.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MainPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
