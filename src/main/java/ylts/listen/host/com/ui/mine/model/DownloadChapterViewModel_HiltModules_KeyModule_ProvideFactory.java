/*
 * Exposes the DownloadChapterViewModel key string from KeyModule as a Factory<String>, with one
 * instance shared by all callers since it holds no state.
 */
package ylts.listen.host.com.ui.mine.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadChapterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DownloadChapterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method ever returns null instead of the key.
    return Preconditions.checkNotNullFromProvides(DownloadChapterViewModel_HiltModules.KeyModule.provide());
  }

  // Lazy, thread-safe single instance, created by JVM class initialisation on first use of
  // create().
  private static final class InstanceHolder {
    private static final DownloadChapterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadChapterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
