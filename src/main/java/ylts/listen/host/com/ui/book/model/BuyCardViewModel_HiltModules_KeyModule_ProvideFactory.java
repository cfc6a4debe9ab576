/*
 * Supplies the string from BuyCardViewModel_HiltModules.KeyModule.provide() to Dagger as a
 * Factory<String>, null-checked on each call, with create() handing out one shared instance.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuyCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override public String get() {
    return provide();
  }

  public static BuyCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BuyCardViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, and JVM class
   * initialisation builds it once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final BuyCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BuyCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
