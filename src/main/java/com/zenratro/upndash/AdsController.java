/*
 * Ad operations the game can ask its platform to perform: banners, interstitials and rewarded
 * videos, plus whether a rewarded video is ready.
 */
package com.zenratro.upndash;

public interface AdsController {
    void showInterstitialsAd();
    void loadInterstitialsAd();
    void showBanner();
    void hideBanner();
    void showRewardedVideo();
    boolean continueVideoLoaded();
    void loadRewardedVideoAd();
}
