/*
 * Builds and caches one Retrofit instance for each base URL resource: main, dictionary and image.
 * Each getter is synchronized on the class, so concurrent first calls still create only one
 * instance, and later calls return the cached one. Every instance parses JSON with Gson and
 * delivers Callback results through a Handler on the main looper. Building reads
 * App.getINSTANCE(), so the first call to any getter needs the application instance to exist.
 */
package com.garmedor.camera.voice.translate.network;

import android.os.Handler;
import android.os.Looper;

import com.garmedor.camera.voice.translate.App;
import com.garmedor.camera.voice.translate.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily built Retrofit clients; the base URLs come from string resources. Callbacks run on the
 * main thread, since the screens update their views from them.
 */
public class ApiClient {

    private static Retrofit sRetrofit;
    private static Retrofit sDictRetrofit;
    private static Retrofit sImageRetrofit;

    public static synchronized Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = build(R.string.base_url);
        }
        return sRetrofit;
    }

    public static synchronized Retrofit getDictRetrofit() {
        if (sDictRetrofit == null) {
            sDictRetrofit = build(R.string.dict_base_url);
        }
        return sDictRetrofit;
    }

    public static synchronized Retrofit getsImageRetrofit() {
        if (sImageRetrofit == null) {
            sImageRetrofit = build(R.string.image_base_url);
        }
        return sImageRetrofit;
    }

    /**
     * If the resource is not a valid base URL, Retrofit's baseUrl throws IllegalArgumentException
     * out of the getter, the field stays null, and the next call tries again.
     */
    private static Retrofit build(int baseUrlRes) {
        return new Retrofit.Builder()
                .baseUrl(App.getINSTANCE().getString(baseUrlRes))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    private final Handler mainHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
