// Stand-in for the Facebook Audience Network SDK (not served): a banner that serves no ad,
// so loadAd tells the listener's onError and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        listener.onError(this, AdError.NO_FILL);
    }
}
