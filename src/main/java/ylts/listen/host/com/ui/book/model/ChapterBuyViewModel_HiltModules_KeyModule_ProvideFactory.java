/*
 * Exposes the ChapterBuyViewModel key string as a Factory<String>, with get() and the static
 * provide() returning the same checked value.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChapterBuyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChapterBuyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChapterBuyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder keeps INSTANCE unbuilt until create() first reads it, and the JVM then
   * initialises it exactly once.
   */
  private static final class InstanceHolder {
    private static final ChapterBuyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChapterBuyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
