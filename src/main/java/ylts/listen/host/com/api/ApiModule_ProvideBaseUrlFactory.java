package ylts.listen.host.com.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideBaseUrlFactory implements Factory<String> {
  // Stateless factory for the base URL, kept as a single lazily created instance.
  @Override
  public String get() {
    return provideBaseUrl();
  }

  public static ApiModule_ProvideBaseUrlFactory create() {
    // Every caller gets the same holder instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provideBaseUrl() {
    // ApiModule is a Kotlin object, so the module method is reached through its INSTANCE.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBaseUrl());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is loaded only on the first create() call, which makes the instance lazy
     * and thread-safe.
     */
    private static final ApiModule_ProvideBaseUrlFactory INSTANCE = new ApiModule_ProvideBaseUrlFactory();
  }
}
