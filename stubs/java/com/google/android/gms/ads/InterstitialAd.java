/*
 * Stand-in for the Google Mobile Ads SDK, which runs only with Google Play services: it loads and
 * shows no interstitial; it logs each request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // Only logs. The SDK's InterstitialAd throws if no ad unit id is set, and otherwise
        // fetches an ad for show().
        Log.i("Ads", "interstitial requested; the stand-in shows no ad");
    }
}
