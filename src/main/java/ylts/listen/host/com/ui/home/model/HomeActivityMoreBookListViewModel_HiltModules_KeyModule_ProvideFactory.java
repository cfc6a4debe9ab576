/*
 * Wraps KeyModule.provide for HomeActivityMoreBookListViewModel as a Factory of String. Get
 * delegates to the static provide, which rejects a null result via checkNotNullFromProvides.
 * Create returns a single instance that the nested holder class builds once, on first use.
 */
package ylts.listen.host.com.ui.home.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeActivityMoreBookListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeActivityMoreBookListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeActivityMoreBookListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HomeActivityMoreBookListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeActivityMoreBookListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
