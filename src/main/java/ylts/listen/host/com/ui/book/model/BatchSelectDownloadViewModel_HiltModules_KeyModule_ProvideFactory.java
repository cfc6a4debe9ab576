/*
 * Exposes KeyModule's string as a Factory. get() and provide() both return it through
 * Preconditions.checkNotNullFromProvides, which throws on null, and create() returns one shared
 * instance.
 */
package ylts.listen.host.com.ui.book.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchSelectDownloadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BatchSelectDownloadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BatchSelectDownloadViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when InstanceHolder is first loaded, which happens on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final BatchSelectDownloadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BatchSelectDownloadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
