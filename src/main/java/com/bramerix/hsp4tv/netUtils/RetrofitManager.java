/*
 * Keeps one Retrofit client with Gson conversion and RxJava call adapters, rebuilt whenever
 * Init.baseUrl no longer matches the URL it was built from. Services come from createReq on the
 * current client.
 */
package com.bramerix.hsp4tv.netUtils;

import com.bramerix.baselibrary.Init;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's services on Init.baseUrl, the setting that the Application fills; a new
 * setting gives a new client.
 */
public class RetrofitManager {

    private static RetrofitManager instance;

    /**
     * The URL this client was built from; each getInstance call compares it with Init.baseUrl to
     * detect a change.
     */
    private final String baseUrl;

    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getInstance() {
        // Synchronized, so concurrent callers see a single rebuild. Services created before a
        // change still point at the old client.
        if (instance == null || !instance.baseUrl.equals(Init.baseUrl)) {
            instance = new RetrofitManager(Init.baseUrl);
        }
        return instance;
    }

    public <T> T createReq(Class<T> service) {
        return retrofit.create(service);
    }
}
