// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener, with the members the app
// overrides; d() is the ad closed.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void a();

    void b();

    void c();

    void d();

    void e();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
