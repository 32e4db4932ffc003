// Stand-in for the Facebook Audience Network SDK (not served): the one error it gives, no fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
