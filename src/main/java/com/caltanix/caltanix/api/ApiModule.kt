/*
 * Dagger bindings for the network stack. The base URL feeds Retrofit, Retrofit uses the client,
 * and the service is created from Retrofit. The client, Retrofit and the service are singletons.
 * The base URL is not scoped, so it is read again each time it is injected.
 */
package com.caltanix.caltanix.api

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ylts.listen.host.com.api.LiveDataCallAdapterFactory

@Module
object ApiModule {

    @Provides
    // 系统属性 api.base（如 http://127.0.0.1:PORT）指向本机的接口替身
    fun provideBaseUrl() = System.getProperty("api.base")?.let { "$it/v5/api/" } ?: "https://www.app-host.example/v5/api/"

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .build()
    }

    /**
     * JSON bodies go through Gson, and return types are adapted by LiveDataCallAdapterFactory.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, BASE_URL: String): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
