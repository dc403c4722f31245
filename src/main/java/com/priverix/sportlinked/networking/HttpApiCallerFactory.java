package com.priverix.sportlinked.networking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit callers of the backend (Retrofit on OkHttp, Gson, RxJava2 on the io scheduler), with
 * the response cache of {@link HttpApiCaller}.
 */
public final class HttpApiCallerFactory {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build();

    private HttpApiCallerFactory() {
    }

    /** Entity services; useCache true answers from the cache if it can, false goes to the server (the cache if it fails). */
    public static Retrofit entity(Context context, boolean useCache) {
        return entity(context, useCache ? LoadingPolicy.cachedOrRefresh() : LoadingPolicy.refreshOrStale());
    }

    public static Retrofit entity(Context context, LoadingPolicy policy) {
        return build(context, ConfigurationFactory.entity(context), policy, false, false);
    }

    /** The binary store, as Bitmaps: cached images first, refreshed behind them when asked. */
    public static Retrofit binary(Context context, boolean refreshInBackground) {
        return build(context, ConfigurationFactory.binary(context), LoadingPolicy.cachedOrRefresh(), refreshInBackground, true);
    }

    /** Images from full URLs ({@code @Url}), as Bitmaps. */
    public static Retrofit thirdParty(Context context, boolean refreshInBackground, boolean backendHeaders) {
        return build(context, ConfigurationFactory.thirdParty(context, backendHeaders), LoadingPolicy.cachedOrRefresh(), refreshInBackground, true);
    }

    /** Drops every cached response. */
    public static void clearCache(Context context) {
        HttpApiCaller.clearCache();
    }

    /** Drops the cached responses of one service, only those of calls with these arguments if given. */
    public static void clearCache(HttpApiCaller.Configuration configuration, Class<?> service, Object... arguments) {
        HttpApiCaller.clearCache(configuration, service, arguments);
    }

    private static Retrofit build(Context context, HttpApiCaller.Configuration configuration, LoadingPolicy policy,
                                  boolean refreshInBackground, boolean bitmaps) {
        HttpApiCaller caller = new HttpApiCaller(context, configuration, policy, refreshInBackground);
        OkHttpClient client = CLIENT.newBuilder().addInterceptor(caller).build();
        caller.client = client;
        Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(configuration.baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        if (bitmaps) {
            builder.addConverterFactory(new BitmapConverterFactory());
        }
        return builder.addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Decodes image responses to {@link Bitmap}. */
    private static final class BitmapConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != Bitmap.class) {
                return null;
            }
            return (Converter<ResponseBody, Bitmap>) body -> {
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                if (bitmap == null) {
                    throw new IOException("Not an image");
                }
                return bitmap;
            };
        }
    }
}
