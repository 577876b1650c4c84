package com.quabevik.cash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the server stand-in, started once for all tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    private static int serverPort;
    private static int users;
    protected Context app;

    @Before
    public void startServerAndSignIn() throws Exception {
        if (serverPort == 0) {
            serverPort = (Integer) Class.forName("CashServer").getMethod("start", int.class).invoke(null, 0);
        }
        System.setProperty("cash.api.url", "http://localhost:" + serverPort + "/");
        app = RuntimeEnvironment.getApplication();
        signIn("user" + (++users) + "-" + System.nanoTime());
    }

    /** Stores the profile as the sign-in does, in the preferences mApp reads. */
    protected void signIn(String userId) {
        app.getSharedPreferences("mApp", 0).edit().putString("userId", userId).commit();
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Lets the main looper run, and the server's answers in, until the condition holds. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the next activity that the given one started. */
    protected static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The message of the dialog shown last, which must be showing. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Follows the next activity that the given one started, which must be of the given class. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertEquals(expected.getName(), started(from));
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Lays the list out so that it has its item views, and returns the one at the position. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void clickItem(RecyclerView list, int position) {
        item(list, position).performClick();
    }
}
