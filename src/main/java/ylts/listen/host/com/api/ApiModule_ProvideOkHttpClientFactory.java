package ylts.listen.host.com.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  // Stateless factory for the shared client, kept as a single lazily created instance.
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static ApiModule_ProvideOkHttpClientFactory create() {
    // Every caller gets the same holder instance.
    return InstanceHolder.INSTANCE;
  }

  // Each call goes straight to the module method. Whether the client is reused depends on how this
  // binding is scoped.
  public static OkHttpClient provideOkHttpClient() {
    // ApiModule is a Kotlin object, so the module method is reached through its INSTANCE.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final ApiModule_ProvideOkHttpClientFactory INSTANCE = new ApiModule_ProvideOkHttpClientFactory();
  }
}
