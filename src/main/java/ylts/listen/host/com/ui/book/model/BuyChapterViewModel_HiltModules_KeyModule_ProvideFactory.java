/*
 * Wraps BuyChapterViewModel_HiltModules.KeyModule.provide() as a stateless Factory<String>.
 * create() returns one shared instance, and get() delegates to the static provide().
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuyChapterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BuyChapterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Dagger's checkNotNullFromProvides throws NullPointerException if the module returns null.
    // Here the module returns a fixed class-name literal.
    return Preconditions.checkNotNullFromProvides(BuyChapterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BuyChapterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BuyChapterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
