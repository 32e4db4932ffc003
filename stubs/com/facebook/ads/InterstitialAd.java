// Stand-in for the Facebook Audience Network SDK (not served): an interstitial that serves no ad,
// so loadAd tells the listener's onError and show has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        listener.onError(this, AdError.NO_FILL);
    }

    public void show() {
    }
}
