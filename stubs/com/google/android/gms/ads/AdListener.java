// Stand-in for Google Mobile Ads' AdListener, which is not served here. The stand-in ads never
// call it, since no ad is ever filled.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
