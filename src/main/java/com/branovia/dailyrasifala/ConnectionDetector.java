/*
 * Reports whether the device has a connected network by asking the system connectivity service for
 * its active network on every call, so the answer is never cached.
 */
package com.branovia.dailyrasifala;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    // True when the device has a connected network
    public boolean isConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When there is no active network the service gives null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
