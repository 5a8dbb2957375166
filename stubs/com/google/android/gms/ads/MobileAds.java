// Stand-in for Google Mobile Ads' MobileAds, which is not served here. It starts no ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
