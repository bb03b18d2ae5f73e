/* Stand-in for the AdMob SDK, which Maven Central does not serve: only what AndroidLauncher calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view that says when it is made visible. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && getVisibility() != VISIBLE) System.out.println("ad: banner shown");
        super.setVisibility(visibility);
    }
}
