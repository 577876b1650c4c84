/*
 * Drives HomeActivity under Robolectric through its drawer, dashboard icons, refer-and-earn flow
 * and profile picture, and checks the screens, intents, dialogs and toasts that follow. Each test
 * builds a fresh HomeActivity after AppTestSupport has pointed the app at the local server and
 * stored a new user id. Started activities are not launched; their intents are read back from the
 * shadow activity's queue of started intents. Global state is put back afterwards: the Facebook
 * link by restoreLink after every test, the refusing server by a finally block, and the server URL
 * by the base class before the next test.
 */
package com.quabevik.cash;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.quabevik.cash.activitys.BalanceView;
import com.quabevik.cash.activitys.CasinoFragment;
import com.quabevik.cash.activitys.ChainFragment;
import com.quabevik.cash.activitys.ExtraTaskActivity;
import com.quabevik.cash.activitys.HomeActivity;
import com.quabevik.cash.activitys.InsuranceTypeActivity;
import com.quabevik.cash.activitys.MainActivity;
import com.quabevik.cash.activitys.NotificationFragment;
import com.quabevik.cash.activitys.RequestActivity;
import com.quabevik.cash.activitys.StartActivity;
import com.quabevik.cash.activitys.WalletFragment;
import com.quabevik.cash.activitys.YoutubeActivity;
import com.quabevik.cash.tasks.TelegramFragment;
import com.quabevik.cash.utils.AppConfig;
import com.quabevik.cash.utils.NetworkUtils;
import com.quabevik.cash.utils.mApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTestSupport {

    /** The shipped link, put back after a test sets it to null. */
    private static final String FACEBOOK_URL = AppConfig.facebookUrl;

    /**
     * otherIconsStartTheirActivitiesAndLinks sets the static link to null, and without this reset
     * the null would carry into later tests in the same JVM.
     */
    @After
    public void restoreLink() {
        AppConfig.facebookUrl = FACEBOOK_URL;
    }

    /**
     * setup runs create, start and resume, so views and listeners exist before any click.
     */
    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Throws if the id is missing from the layout or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensHomeAndBackReturnsToStart() {
        // Resolves the launch intent from the package manager, the same way the home launcher
        // does.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        HomeActivity home = follow(start, HomeActivity.class).get();
        // Back is expected to start StartActivity explicitly, because the assertion reads a
        // started intent rather than checking that home finished.
        home.onBackPressed();
        assertEquals(StartActivity.class.getName(), started(home));
    }

    @Test
    public void homeShowsBalanceProfileAndBanner() {
        // The profile goes into the store before home() runs, because the screen reads these
        // values when it is created.
        app.getSharedPreferences("mApp", 0).edit().putString("userName", "Asha").putString("referralCode", "R7")
                .putString("mobile", "98765").putString("email", "asha@example.com").putString("balance", "120").commit();
        HomeActivity home = home();
        // The same balance, 120, is expected in two formats: "₹ 120" here and "Total Coin - 120"
        // in tvCoin.
        assertEquals("₹ 120", text(home, R.id.tvHomeBalance));
        assertEquals("Asha", text(home, R.id.tvUserName));
        assertEquals("Reff. Code - R7", text(home, R.id.tvMyPin));
        assertEquals("98765", text(home, R.id.tvMobile));
        assertEquals("Total Coin - 120", text(home, R.id.tvCoin));
        assertEquals("asha@example.com", text(home, R.id.tvgmail));
        // The banner is expected as the first child of rel_impression_add2, added at runtime.
        assertTrue(((ViewGroup) home.findViewById(R.id.rel_impression_add2)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void drawerEntriesShowTheirScreens() {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.rvDrawerList);
        // Nine entries in a three-column grid make three rows.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Each row holds a drawer position, the expected title and the fragment expected in
        // containerHome. Positions 5, 6 and 8 are not listed here; the next test covers them.
        Object[][] entries = {{0, "Casino", CasinoFragment.class}, {1, "My Task", BalanceView.class},
                {2, "Wallet", WalletFragment.class}, {3, "Notification", NotificationFragment.class},
                {4, "My Chain", ChainFragment.class}, {7, "Join Telegram", TelegramFragment.class}};
        for (Object[] entry : entries) {
            clickItem(list, (Integer) entry[0]);
            // Fragment transactions run through the main looper, so idling lets the replacement
            // happen before the assertions.
            idle();
            assertEquals(entry[1], text(home, R.id.tvHomeTitle));
            assertEquals(entry[2], home.getSupportFragmentManager().findFragmentById(R.id.containerHome).getClass());
        }
        // Position 7's row label is "Telegram", while the title it sets is "Join Telegram".
        assertEquals("Telegram", ((TextView) list.findViewHolderForAdapterPosition(7).itemView
                .findViewById(R.id.tvDrawerTitle)).getText().toString());
    }

    @Test
    public void drawerShareRateUsAndYoutube() {
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.rvDrawerList);
        // Position 5 must start no activity at the moment of the click.
        clickItem(list, 5);
        assertNull(shadowOf(home).getNextStartedActivity());
        clickItem(list, 8);
        assertEquals(YoutubeActivity.class.getName(), started(home));

        clickItem(list, 6);
        assertEquals("market://details?id=com.quabevik.cash", shadowOf(home).getNextStartedActivity().getDataString());
        // With no store app, the web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quabevik.cash"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        clickItem(list, 6);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void dashboardIconsOpenTheirTabInMainActivity() {
        app.getSharedPreferences("mApp", 0).edit().putString("balance", "75").commit();
        HomeActivity home = home();
        // The icon-to-fragment pairs match the tab positions listed in MainActivity.tabFragment's
        // comment; for example, ivRequest and notification both give tab 4, NotificationFragment.
        Object[][] icons = {{R.id.ivredem, WalletFragment.class}, {R.id.ivWork, BalanceView.class},
                {R.id.Wallet, WalletFragment.class}, {R.id.Team, ChainFragment.class},
                {R.id.notification, NotificationFragment.class}, {R.id.Telegram, TelegramFragment.class},
                {R.id.Share, ChainFragment.class}, {R.id.ivRequest, NotificationFragment.class},
                {R.id.ivHistory, TelegramFragment.class}};
        for (Object[] icon : icons) {
            home.findViewById((Integer) icon[0]).performClick();
            // follow checks the class and then builds MainActivity from that very intent, so it
            // reads the tab position stored by the click.
            MainActivity main = follow(home, MainActivity.class).get();
            assertEquals(icon[1], main.getSupportFragmentManager().findFragmentById(R.id.containerMain).getClass());
            // MainActivity shows the balance as plain "75", without the home screen's "₹ " prefix;
            // the static field points at the MainActivity just built in this pass of the loop.
            assertEquals("75", MainActivity.balanceText.getText().toString());
        }
    }

    @Test
    public void otherIconsStartTheirActivitiesAndLinks() {
        HomeActivity home = home();
        Object[][] icons = {{R.id.ivExtraTask, ExtraTaskActivity.class}, {R.id.ivAutoInsurance, InsuranceTypeActivity.class},
                {R.id.ivRequestCoin, RequestActivity.class}};
        for (Object[] icon : icons) {
            home.findViewById((Integer) icon[0]).performClick();
            assertEquals(((Class<?>) icon[1]).getName(), started(home));
        }
        home.findViewById(R.id.Rateus).performClick();
        assertEquals("market://details?id=com.quabevik.cash", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.Youtube).performClick();
        assertEquals(YoutubeActivity.class.getName(), started(home));
        home.findViewById(R.id.ivFacebook).performClick();
        assertEquals("https://www.facebook.com/", shadowOf(home).getNextStartedActivity().getDataString());
        // While the link is null, the Facebook icon opens nothing.
        AppConfig.facebookUrl = null;
        home.findViewById(R.id.ivFacebook).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void referAndEarnSharesTheServersText() throws Exception {
        // Overwrites the user id stored by the base class, so the shared text can be checked for
        // "ref42".
        signIn("ref42");
        HomeActivity home = home();
        home.findViewById(R.id.ivRafferAndEarn).performClick();
        // The answer comes back asynchronously, so the loop polls; peek leaves the intent in the
        // queue for the next line to take.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, whose text is expected to
        // contain the user id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ref42"));
    }

    @Test
    public void referAndEarnErrorPaths() throws Exception {
        // Session expired: a dialog that only its OK button closes.
        signIn("");
        HomeActivity home = home();
        home.findViewById(R.id.ivRafferAndEarn).performClick();
        // Waits for the MessageDialog type in particular, so a different dialog shown last does
        // not satisfy the wait.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NetworkUtils.MessageDialog);
        assertTrue(dialogMessage().contains("session has expired"));
        // Not cancelable: Back or a tap outside leaves the dialog open.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // Another status: the server's message.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets the same status "error" answer, so any call the click makes sees it; the
        // body length is sent first, then the body, then the exchange is closed.
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"error\",\"message\":\"Sharing is closed today\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // ApiClient reads this property on each getApiService call, and `other` is built after it
        // changes, so its request goes to the refusing server.
        System.setProperty("cash.api.url", "http://localhost:" + refusing.getAddress().getPort() + "/");
        try {
            HomeActivity other = home();
            other.findViewById(R.id.ivRafferAndEarn).performClick();
            idleUntil(() -> "Sharing is closed today".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Stopped in finally, so the port closes even if the wait fails.
            refusing.stop(0);
        }

        // Offline: the user is asked to turn a network on.
        offline();
        // offline() clears the active network, so NetworkUtils.isOnline gives false. The
        // requestNetwork dialog is expected at once, with no idling, and no activity is started.
        home.findViewById(R.id.ivRafferAndEarn).performClick();
        assertTrue(dialogMessage().contains("turn on mobile data or Wi-Fi"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void profilePictureFromCameraAndGalleryIsStoredAndShown() {
        HomeActivity home = home();
        ImageView picture = home.findViewById(R.id.ivProfilePic);
        picture.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three options; position 0 starts the camera and position 1 the gallery.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // receiveResult hands the camera intent's result to the activity, carrying an 8 by 8
        // bitmap in the "data" extra.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertFalse(mApp.getProfileImage().isEmpty());
        assertNotNull(picture.getDrawable());
        // A newly built HomeActivity also shows the picture, so it is read back from mApp's store
        // when the screen is created.
        assertNotNull(((ImageView) home().findViewById(R.id.ivProfilePic)).getDrawable());

        // Cleared so the next check proves that the gallery path stores a picture of its own.
        mApp.setProfileImage("");
        picture.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo7.jpg");
        // Creates a MediaStore row for the picked photo; registerInputStream gives its URI 64 zero
        // bytes for the app to read.
        Uri photo = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[64]));
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertFalse(mApp.getProfileImage().isEmpty());

        // A picked image whose provider gives no file path is stored too.
        mApp.setProfileImage("");
        Uri picked = Uri.parse("content://photos.example/7");
        // One row whose DATA column is null; setCursor answers queries on the picked URI with it.
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        shadowOf(app.getContentResolver()).setCursor(picked, noPath);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[64]));
        // Reuses the gallery intent as the request, so the result goes down the gallery path.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertFalse(mApp.getProfileImage().isEmpty());
    }

    @Test
    public void profilePictureWithoutCameraPermission() {
        // With an empty list of requested permissions, the camera permission cannot be held. The
        // click is expected to show a toast and no options dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
        HomeActivity home = home();
        home.findViewById(R.id.ivProfilePic).performClick();
        assertEquals("Camera Permission error 1", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
