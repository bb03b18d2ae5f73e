/* Stand-in for the AdMob SDK, which Maven Central does not serve: only what AndroidLauncher calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * A load succeeds at once. show() plays the video to its end and rewards the viewer, unless
 * viewerClosesEarly says the viewer closes it first.
 */
public class RewardedAd {

    public static boolean viewerClosesEarly = false;

    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        System.out.println("ad: rewarded video shown" + (viewerClosesEarly ? ", closed early" : ", reward earned"));
        callback.onRewardedAdOpened();
        if (!viewerClosesEarly) callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}
