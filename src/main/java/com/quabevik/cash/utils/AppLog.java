/*
 * Thin wrappers that pass a tag and a message to android.util.Log at debug and error level.
 */
package com.quabevik.cash.utils;

import android.util.Log;

public class AppLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
