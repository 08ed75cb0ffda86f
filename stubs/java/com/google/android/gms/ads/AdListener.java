// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): serves no ad, so onAdLoaded is
// never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
