/*
 * Lets Dagger obtain PlayerChapterViewModel's key string from KeyModule through a null-checked
 * Factory<String> that holds no state.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerChapterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the same holder instance on every call, because the factory keeps no per-call data.
   */
  public static PlayerChapterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayerChapterViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayerChapterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerChapterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
