/*
 * Sets up process-wide state when the app starts: it keeps the application context in a static
 * field for code that has no context of its own, initializes the shared image loader with
 * defaults, and then binds the radio service.
 */
package com.beltenor.app.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.beltenor.app.helper.RadioManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the application context for the helpers, sets up the image loader and binds the radio
 * service for the whole process.
 */
public class App extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        RadioManager.get().bind();
    }
}
