package com.ixralio.pro.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixralio.pro.base.AppConfig;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the dictionary API. The base URL is AppConfig.APP_URL unless the
 * system property "ixralio.api.url" names another one.
 */
public class RetrofitClient {
    /**
     * Read on every build, so setting the property before build switches the client to another
     * server.
     */
    public static final String PROPERTY_API_URL = "ixralio.api.url";
    private static final RetrofitClient instance = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * Builds a new Retrofit on every call; Retrofit throws IllegalArgumentException when the base
     * URL does not end with "/".
     */
    public Retrofit build(Context context) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(PROPERTY_API_URL, AppConfig.APP_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as Retrofit does by itself only when it finds Dalvik.
                .callbackExecutor(new Executor() {
                    // Bound to the main looper, so response callbacks may touch views.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}
