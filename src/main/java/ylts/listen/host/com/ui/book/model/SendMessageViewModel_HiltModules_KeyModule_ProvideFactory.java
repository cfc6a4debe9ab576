/*
 * Hands SendMessageViewModel's key string to Dagger through a Factory<String>. create() returns
 * one shared instance, and both get() and provide() return the checked module value.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SendMessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SendMessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SendMessageViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises the nested holder class only on first use, so INSTANCE is built once.
   */
  private static final class InstanceHolder {
    private static final SendMessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SendMessageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
