// Stand-in for the Google Mobile Ads SDK's AdListener: a() closed, b() loaded, c() opened,
// d() the user left the app through the ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
