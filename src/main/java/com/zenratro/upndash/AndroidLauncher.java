/*
 * Hosts the game inside an Android activity and acts as its AdsController, showing banner,
 * interstitial and rewarded ads on request. onCreate sets the ad request configuration, creates
 * the game and its view, places a hidden banner over the bottom of that view, and starts loading
 * one interstitial and one rewarded ad. The game calls the interface methods, and every show or
 * hide call is posted to the UI thread. Ad callbacks write back into shared fields, chiefly
 * continueVideoLoaded, and report rewarded outcomes through setRewardedContinue and
 * rewardedContinueSkipped.
 */
package com.zenratro.upndash;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;
import java.util.List;

public class AndroidLauncher extends AndroidApplication implements AdsController {

   private InterstitialAd interstitialAd;
   /**
    * Becomes true when a rewarded ad loads and false when a load fails or a rewarded ad closes;
    * continueVideoLoaded() returns it to the game.
    */
   private boolean continueVideoLoaded;
   private UpNDash game;
  private AdView bannerAd;
  private static final String BANNER_AD_UNIT_ID ="YOUR_BANNER_AD_UNIT_ID";
  private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  private static final String REWARDED_ID ="YOUR_REWARDED_AD_UNIT_ID";
  /**
   * Replaced by a new instance after each close, and whenever a show request finds nothing loaded,
   * because each instance is loaded only once here.
   */
  private RewardedAd rewardedAd;
  // 1 once the user earned the reward of the currently shown rewarded ad
  private int rewardedFlag=0;
  private View gameView;


    private RelativeLayout layout;
   private RelativeLayout.LayoutParams params;

 @Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
     String android_id = Settings.Secure.getString(getContext().getContentResolver(),
             Settings.Secure.ANDROID_ID);
     List<String> testDeviceIds = Arrays.asList("7889FE3AC8D5C286EA394B9992729A39",
             "C212B86D65131B693BC3AD7DF8E34E44",
             "3E9B15F2B51A2A8C3074147B3B9F4866");
     RequestConfiguration configuration =
             new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
     // Set before any AdRequest is built, so every banner, interstitial and rewarded request that
     // follows treats the listed devices as test devices.
     MobileAds.setRequestConfiguration(configuration);

     game = new UpNDash(this);
        // initializeForView returns the game's view instead of making it the content view, so it
        // can be placed inside the custom layout below.
        gameView= initializeForView(game, config);
        game.setAndroid_id(android_id);

    // Create a layout
    layout = new RelativeLayout(this);
     layout.addView(gameView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
             .LayoutParams.MATCH_PARENT);

    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      bannerAd= new AdView(this);
      bannerAd.setAdUnitId(BANNER_AD_UNIT_ID);
      bannerAd.setAdSize(AdSize.BANNER);

      // Starts as GONE, so the banner takes no space until showBanner is called; onCreate is on
      // the UI thread, so the posted runnable runs at once.
      hideBanner();
    // Add the banner above the game view
     layout.addView(bannerAd,params);

    // Hook it all up
    setContentView(layout);

      AdRequest bannerAdRequest = new AdRequest.Builder().build();
      bannerAd.loadAd(bannerAdRequest);
      interstitialAd = new InterstitialAd(this);

      interstitialAd.setAdUnitId(INTERSTITIAL_ID);
      // Requesting a new interstitial as soon as one is dismissed lets the next
      // showInterstitialsAd find one ready.
      interstitialAd.setAdListener(new AdListener(){
          @Override
          public void onAdClosed() {
              loadInterstitialsAd();
              super.onAdClosed();
          }
      });

      loadInterstitialsAd();

      rewardedAd = new RewardedAd(this, REWARDED_ID);
      RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
          @Override
          public void onRewardedAdLoaded() {
              continueVideoLoaded = true;
          }
          @Override
          public void onRewardedAdFailedToLoad(LoadAdError adError) {

              continueVideoLoaded= false;
          }
      };

      rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);



	}



    @Override
    public void showInterstitialsAd() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // If nothing has loaded, this call shows nothing and only requests another
                // interstitial, so the game must call again later to display one.
                if (interstitialAd.isLoaded()) {

                    interstitialAd.show();


                }
                else loadInterstitialsAd();

            }
        });

                }


    @Override
    public void loadInterstitialsAd() {
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

    }

    @Override
    public void showRewardedVideo() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Without a loaded ad, the current instance is swapped for a newly loading one,
                // and the game gets no callback for this request.
                if(rewardedAd.isLoaded()) {

                    RewardedAdCallback adCallback = new RewardedAdCallback() {

                        // Resetting the flag on open makes the close handler judge only this
                        // showing, so a reward from an earlier ad does not carry over.
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                            rewardedFlag=0;

                        }

                        // If the ad closes with the flag still 0 (for example, the user dismissed
                        // the video early), a skip is reported; a reward earned first suppresses
                        // it.
                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                           if (rewardedFlag==0)game.rewardedContinueSkipped(true);
                            // A rewarded ad object is shown only once, so a fresh one is created
                            // and loaded for the next request; until it loads, none is ready.
                            continueVideoLoaded = false;
                            rewardedAd = createAndLoadRewardedAd();
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // User earned reward.

                          game.setRewardedContinue(true);
                          // Set after notifying the game, so the later close callback does not
                          // also report a skip.
                          rewardedFlag=1;
                        }

                        // A failed show is reported as a skip; unlike the close path,
                        // continueVideoLoaded stays as it was and no new instance is created.
                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {
                           game.rewardedContinueSkipped(true);
                        }
                    };
                    rewardedAd.show(AndroidLauncher.this, adCallback);

                }
                else{

                    rewardedAd = createAndLoadRewardedAd();

                }
            }
        });


    }

    @Override
    public boolean continueVideoLoaded() {
        // This is cleared only when an ad closes or a load fails, not when showing starts.
        return continueVideoLoaded;
    }


    @Override
    public void loadRewardedVideoAd() {
        rewardedAd = createAndLoadRewardedAd();
    }

    @Override
    public void showBanner() {
       runOnUiThread(new Runnable() {
           @Override
           public void run() {

               bannerAd.setVisibility(View.VISIBLE);

           }

       });
    }

    @Override
    public void hideBanner() {
       runOnUiThread(new Runnable() {
           @Override
           public void run() {

               bannerAd.setVisibility(View.GONE);

           }

       });
    }

    /**
     * Each call builds a separate instance whose load result goes into the shared
     * continueVideoLoaded flag. Callers must store the returned object in rewardedAd so later show
     * calls use it.
     */
    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(this,REWARDED_ID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

            @Override
            public void onRewardedAdLoaded() {
                continueVideoLoaded=true;
            } @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {

                continueVideoLoaded=false;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }
}
