/*
 * Starts ad requests with a default AdRequest: one request loads into the given banner view, and
 * the other goes to a new interstitial made for the given context.
 */
package com.beltenor.app.helper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper {

    public static void showAdView(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitialAd(Context context) {
        new InterstitialAd(context).loadAd(new AdRequest.Builder().build());
    }
}
