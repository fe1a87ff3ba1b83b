/*
 * Passes an image URI and its target view to the shared image loader, which App.onCreate
 * initializes.
 */
package com.beltenor.app.helper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {

    public static void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
