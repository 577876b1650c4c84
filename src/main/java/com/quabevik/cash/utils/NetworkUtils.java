/*
 * Provides a connectivity check plus user-facing notices: a toast, a plain OK alert, a dialog with
 * a button to the wireless settings, and an OK-only MessageDialog. isOnline depends only on
 * ConnectivityManager's active network, so with no active network every caller sees offline. The
 * dialog helpers use the support library's AlertDialog, so the Context passed in must be an
 * Activity with an AppCompat theme for show() to work.
 */
package com.quabevik.cash.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class NetworkUtils {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, and the null check turns
        // that into false; a network that exists but is not connected also gives false.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Same result as isOnline.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isOnline(context);
    }

    /** Asks the user to turn a network on, with a button to the network settings. */
    public static void requestNetwork(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("No internet connection. Please turn on mobile data or Wi-Fi.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system's wireless settings through the dialog's own context.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void showNoInternetDialog(Context context) {
        showAlert(context, "No internet connection.");
    }

    /** A short message; kinds above 2 stay on screen longer. */
    public static void showMessage(Context context, String message, int kind) {
        // For example, kind 2 gives a short toast and kind 3 a long one.
        Toast.makeText(context, message, kind > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Context context, String message) {
        // A null listener on OK means the button only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /** A message with an OK button that closes it. */
    public static class MessageDialog extends AlertDialog {

        public MessageDialog(Context context, String message) {
            super(context);
            setMessage(message);
            // The cast selects the DialogInterface.OnClickListener overload, because a bare null
            // would also match setButton's Message overload; with a null listener the button only
            // dismisses.
            setButton(BUTTON_POSITIVE, "OK", (OnClickListener) null);
        }
    }
}
