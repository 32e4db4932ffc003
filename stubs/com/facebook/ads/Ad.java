// Stand-in for the Facebook Audience Network SDK (not served): an ad that is never served.
package com.facebook.ads;

public interface Ad {
}
