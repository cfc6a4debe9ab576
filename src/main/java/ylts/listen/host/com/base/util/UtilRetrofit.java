package ylts.listen.host.com.base.util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import ylts.listen.host.com.api.ApiModule;

/**
 * RxJava的Retrofit，基础地址和OkHttpClient同ApiModule，用于http.Api
 */
public class UtilRetrofit {

    private static Retrofit retrofit;

    /**
     * 基础地址（系统属性api.base）改变时重新创建
     */
    public static synchronized Retrofit getInstance() {
        String baseUrl = ApiModule.INSTANCE.provideBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(ApiModule.INSTANCE.provideOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
