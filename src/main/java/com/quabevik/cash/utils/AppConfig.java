/*
 * Global mutable static holders: ad identifiers, the task counts and balance last received, one
 * Fragment slot for each dashboard screen, and two links. Fields without an initializer are null
 * until some code assigns them.
 */
package com.quabevik.cash.utils;

import android.support.v4.app.Fragment;

/** App-wide settings and the values last read from the server. */
public class AppConfig {

    /**
     * The identifiers that ad code reads, set here as compile-time defaults.
     */
    public static class AdConfig {
        public static String appId = "test-app-id";
        public static String adUnitId = "test-banner-id";
        public static String interstitialId = "test-interstitial-id";
        public static String rewardedVideoId = "test-rewarded-video-id";
    }

    /**
     * The counts are kept as Strings, like the values that mApp persists under the same names,
     * such as totalImpression.
     */
    public static class TaskInfo {
        public static String message;
        public static String totalImpression, successImpression, failImpression;
        public static String totalVideo, successVideo, failVideo;
        public static String totalInstall, successInstall, failInstall;
        public static String totalClick, successClick, failClick;
    }

    public static class UserInfo {
        public static String balance;
    }

    /**
     * Each slot is null until assigned.
     */
    public static Fragment casinoFragment, taskFragment, walletFragment, notificationFragment,
            chainFragment, telegramFragment;

    /** Links the home screen opens; nothing is opened while they are null. */
    public static String youtubeUrl = "https://www.youtube.com/", facebookUrl = "https://www.facebook.com/";
}
