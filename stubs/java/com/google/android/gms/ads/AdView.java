/*
 * Stand-in for the Google Mobile Ads SDK, which runs only with Google Play services: a banner view
 * that layouts can hold. It loads and shows no ad; it logs each request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only logs. The SDK's AdView fetches and shows a banner, and throws if its ad size and ad
        // unit id are not set before loadAd.
        Log.i("Ads", "banner requested; the stand-in shows no ad");
    }
}
