// Stand-in for the Google Mobile Ads SDK's InterstitialAd. A load completes later, on the main
// looper, and tells the listener b(); a loaded ad, when shown (c()), tells the listener that the
// user left the app through it (d()).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String adUnitId = "";
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad unit id. */
    public String a() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.b();
                }
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void c() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.d();
            }
        }
    }
}
