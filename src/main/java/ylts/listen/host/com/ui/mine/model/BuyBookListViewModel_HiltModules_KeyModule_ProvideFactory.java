/*
 * Supplies the BuyBookListViewModel key string from KeyModule to the graph as a Factory<String>,
 * using one shared stateless instance.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BuyBookListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BuyBookListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(BuyBookListViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class creates the single instance lazily and thread-safely through JVM class
  // initialisation.
  private static final class InstanceHolder {
    private static final BuyBookListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BuyBookListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
