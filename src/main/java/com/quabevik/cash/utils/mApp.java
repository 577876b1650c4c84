package com.quabevik.cash.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's values, kept in SharedPreferences so that they outlive the process; a value
 * that was never set reads as "". The user's profile (id, name, referral code, mobile, email) is
 * written there by the sign-in, so it has getters only.
 */
public class mApp {

    private static SharedPreferences prefs;

    /**
     * The application, named in the manifest; it opens mApp's store. mApp itself is no Context:
     * android-all, which the app compiles against, declares Context.getUserId(), and a static
     * mApp.getUserId() may not hide it.
     */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            prefs = getSharedPreferences("mApp", Context.MODE_PRIVATE);
        }
    }

    private static String get(String key) {
        return prefs.getString(key, "");
    }

    private static void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getUserId() { return get("userId"); }
    public static String getUserName() { return get("userName"); }
    public static String getReferralCode() { return get("referralCode"); }
    public static String getMobile() { return get("mobile"); }
    public static String getEmail() { return get("email"); }

    public static String getProfileImage() { return get("profileImage"); }
    public static void setProfileImage(String image) { set("profileImage", image); }

    /** The balance, which the home screen calls the coins. */
    public static String getBalance() { return get("balance"); }
    public static String getCoin() { return getBalance(); }
    public static void setBalance(String balance) { set("balance", balance); }

    /** The current task, by name. */
    public static String getTaskName() { return get("taskName"); }
    public static void setCurrentTask(String taskName) { set("taskName", taskName); }

    public static void setTaskMode(String taskMode) { set("taskMode", taskMode); }
    public static void setTaskType(String taskType) { set("taskType", taskType); }
    public static String getAdClickState() { return get("adClickState"); }
    public static void setAdClickState(String state) { set("adClickState", state); }

    /** The tab MainActivity shows. */
    public static int getTabPosition() { return prefs.getInt("tabPosition", 0); }
    public static void setTabPosition(int position) { prefs.edit().putInt("tabPosition", position).apply(); }
    public static void setPageIndex(int index) { prefs.edit().putInt("pageIndex", index).apply(); }

    public static String getTotalImpression() { return get("totalImpression"); }
    public static void setTotalImpression(String count) { set("totalImpression", count); }
    public static String getSuccessImpression() { return get("successImpression"); }
    public static void setSuccessImpression(String count) { set("successImpression", count); }
    public static String getFailImpression() { return get("failImpression"); }
    public static void setFailImpression(String count) { set("failImpression", count); }

    public static String getTotalVideo() { return get("totalVideo"); }
    public static void setTotalVideo(String count) { set("totalVideo", count); }
    public static String getSuccessVideo() { return get("successVideo"); }
    public static void setSuccessVideo(String count) { set("successVideo", count); }
    public static String getFailVideo() { return get("failVideo"); }
    public static void setFailVideo(String count) { set("failVideo", count); }

    public static String getTotalInstall() { return get("totalInstall"); }
    public static void setTotalInstall(String count) { set("totalInstall", count); }
    public static String getSuccessInstall() { return get("successInstall"); }
    public static void setSuccessInstall(String count) { set("successInstall", count); }
    public static String getFailInstall() { return get("failInstall"); }
    public static void setFailInstall(String count) { set("failInstall", count); }

    public static String getTotalClick() { return get("totalClick"); }
    public static void setTotalClick(String count) { set("totalClick", count); }
    public static String getSuccessClick() { return get("successClick"); }
    public static void setSuccessClick(String count) { set("successClick", count); }
    public static String getFailClick() { return get("failClick"); }
    public static void setFailClick(String count) { set("failClick", count); }
}
