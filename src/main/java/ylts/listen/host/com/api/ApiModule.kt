/*
 * Builds the networking chain for Dagger: a base URL string, a default OkHttpClient, a Retrofit
 * using Gson and LiveDataCallAdapterFactory, and finally the ApiService proxy created from that
 * Retrofit. The three @Singleton providers are built once per component, while provideBaseUrl is
 * unscoped.
 */
package ylts.listen.host.com.api

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 提供网络请求的类
 */
@Module
object ApiModule {

    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient, BASE_URL: String): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .build()
    }

    @Singleton
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    /**
     * 提供接口的基础地址；系统属性 api.base（如 http://127.0.0.1:PORT）给出协议、主机和端口，路径不变
     */
    @Provides
    fun provideBaseUrl(): String {
        // With api.base set to some value X, the result is X/v4/api/. The trailing slash matters
        // because Retrofit requires baseUrl to end in '/' so that relative paths such as "home"
        // resolve under it.
        return System.getProperty("api.base")?.let { "$it/v4/api/" } ?: "https://www.api-host.example/v4/api/"
    }
}
