// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd. A load completes later, on the main
// looper; a loaded ad, when shown (b()), grants its reward (onRewarded) and then closes (d()).
// a() is whether an ad is loaded; a(Context), b(Context) and c(Context) pause, resume and destroy.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            listener.onRewarded(new RewardItem());
            listener.d();
        }
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }

    public void c(Context context) {
    }
}
