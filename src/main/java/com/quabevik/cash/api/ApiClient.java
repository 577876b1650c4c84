package com.quabevik.cash.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * Builds the server's API. The server's address is the setting cash.api.url (a system property),
 * by default the server stand-in on this machine. Answers are delivered on the main thread.
 */
public class ApiClient {

    public static final String DEFAULT_URL = "http://localhost:8484/";

    public static BaseApiService getApiService() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("cash.api.url", DEFAULT_URL))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(BaseApiService.class);
    }
}
