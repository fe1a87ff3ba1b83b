/*
 * Stand-in for the Google Mobile Ads SDK, which runs only with Google Play services: an ad request
 * that carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            // Builds an empty request; the SDK's builder can also add keywords, test devices and
            // targeting.
            return new AdRequest();
        }
    }
}
