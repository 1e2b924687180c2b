package com.valvitor.guoko.shared.manager;

import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.util.SessionUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Needs no Context, so static initialisers may call it. The base URL
 * is the JVM property guoko.api.url (default http://localhost:8900/), read once. Requests of a
 * logged-in user carry the header token.
 */
public class ServiceManager {
    private static ServiceManager sInstance;
    private final Retrofit mRetrofit;

    public static synchronized ServiceManager getInstance() {
        if (sInstance == null) sInstance = new ServiceManager();
        return sInstance;
    }

    private ServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Read once: this runs on an I/O thread while the main thread may log out.
                    User user = SessionUtil.getInstance().getLoginUser();
                    Request request = chain.request();
                    if (user != null) request = request.newBuilder().header("token", user.token).build();
                    return chain.proceed(request);
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("guoko.api.url", "http://localhost:8900/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <S> S createService(Class<S> serviceClass) {
        return mRetrofit.create(serviceClass);
    }
}
