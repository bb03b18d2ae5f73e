/* Stand-in for the AdMob SDK, which Maven Central does not serve: only what AndroidLauncher calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** A load succeeds at once; show() shows the ad, which the viewer closes straight away. */
public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        System.out.println("ad: interstitial shown");
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
