/*
 * Supplies Retrofit to Dagger by passing an OkHttpClient and the base URL string to
 * ApiModule.provideRetrofit. Each get asks both providers again, so whether the client is shared
 * depends on how those providers are bound. A null from the module ends in an error rather than
 * being injected.
 */
package ylts.listen.host.com.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  // Dagger factory that resolves the client and the base URL from their providers on every get.
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<String> BASE_URLProvider;

  public ApiModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> BASE_URLProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.BASE_URLProvider = BASE_URLProvider;
  }

  @Override
  public Retrofit get() {
    // Client first and URL second, the order provideRetrofit takes.
    return provideRetrofit(okHttpClientProvider.get(), BASE_URLProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<String> BASE_URLProvider) {
    return new ApiModule_ProvideRetrofitFactory(okHttpClientProvider, BASE_URLProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, String BASE_URL) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideRetrofit(okHttpClient, BASE_URL));
  }
}
