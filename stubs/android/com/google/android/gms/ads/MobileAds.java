// Stand-in for the Google Mobile Ads SDK's MobileAds, which no registry serves: only the members
// the app calls, with plain behaviour that lets the code run. It shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }

    /** The rewarded video ad for this context. */
    public static RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }
}
