/*
 * Builds the single HTTP client, Gson instance and Retrofit adapter once, when the class loads,
 * and from them produces the Api implementation that ApiManager uses.
 */
package com.beltenor.app.api;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Network {

    /**
     * A store.url system property overrides the default host; it is read only once, at class load.
     */
    public static final String BASE_URL = System.getProperty("store.url", "https://1cloud.store/");
    public static final String API_ = "v1/AUTH_YOUR_ACCOUNT_ID/radio/";
    /**
     * Connecting gives up after 3 seconds, and waiting for response data gives up after 6.
     */
    @NonNull
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
            .readTimeout(6, TimeUnit.SECONDS)
            .connectTimeout(3, TimeUnit.SECONDS)
            .build();
    /**
     * Only fields marked with Gson's Expose annotation are read from or written to JSON; unmarked
     * model fields keep their defaults.
     */
    @NonNull
    private static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();
    @NonNull
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(OK_HTTP_CLIENT)
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     * Visible within the package so ApiManager can take it; Retrofit generates the implementation
     * from the interface annotations.
     */
    protected static final Api API = RETROFIT.create(Api.class);
}
