/*
 * Shows short toasts from a string resource id or a plain string, using the application context so
 * callers need no activity.
 */
package com.beltenor.app.helper;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.beltenor.app.app.App;

public class ToastHelper {

    public static void show(@StringRes int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
