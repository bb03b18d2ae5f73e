/* Stand-in for the AdMob SDK, which Maven Central does not serve: only what AndroidLauncher calls. */
package com.google.android.gms.ads;

public class MobileAds {

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
