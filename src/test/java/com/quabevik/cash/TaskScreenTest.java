/*
 * Robolectric tests of the task screen, an ImpressionTaskFragment reached through HomeActivity's
 * drawer or MainActivity's tab 1. Each test first calls openFromHome or openFromMain, which set
 * host and taskScreen; every other helper reads views from taskScreen, so it only works after one
 * of those calls. Tests seed server counts with saveDirectly before or after opening, wait in
 * loaded() for the counts, and then check text views, grid icons, toasts, dialogs, started
 * activities and the SharedPreferences where the screen keeps its marks.
 */
package com.quabevik.cash;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevik.cash.activitys.BalanceView;
import com.quabevik.cash.activitys.HomeActivity;
import com.quabevik.cash.activitys.ImpressionDisplayActivity;
import com.quabevik.cash.activitys.InstallDisplayActivity;
import com.quabevik.cash.activitys.MainActivity;
import com.quabevik.cash.api.ApiClient;
import com.quabevik.cash.tasks.ImpressionTaskFragment;
import com.quabevik.cash.utils.NetworkUtils;
import com.quabevik.cash.utils.mApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskScreenTest extends AppTestSupport {

    /**
     * Controller of the activity opened most recently; tests use it to read started activities and
     * to pause and resume the host.
     */
    private ActivityController<? extends Activity> host;
    /**
     * The fragment nested in containerTask inside the host's container fragment; it is null until
     * an open helper runs.
     */
    private ImpressionTaskFragment taskScreen;

    /** "My Task" from the home screen's drawer. */
    private void openFromHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        clickItem((RecyclerView) home.get().findViewById(R.id.rvDrawerList), 1);
        // Runs the fragment work that the click queues, so that the two-level lookup below finds
        // the fragments.
        idle();
        host = home;
        taskScreen = (ImpressionTaskFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.containerHome)
                .getChildFragmentManager().findFragmentById(R.id.containerTask);
    }

    /** MainActivity's tab 1, for the given task. */
    private void openFromMain(String task) {
        // The task and the tab are set before the activity is built, so that MainActivity reads
        // them when it is created.
        mApp.setCurrentTask(task);
        mApp.setTabPosition(1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        host = main;
        taskScreen = (ImpressionTaskFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.containerMain)
                .getChildFragmentManager().findFragmentById(R.id.containerTask);
    }

    private String text(int id) {
        return ((TextView) taskScreen.getView().findViewById(id)).getText().toString();
    }

    private void loaded() throws Exception {
        // "00" stays on screen until counts arrive; when offline it never changes, as
        // loadingErrorAnswersAndNoNetwork checks.
        idleUntil(() -> !text(R.id.tvImpressionTotal).equals("00"));
    }

    private RecyclerView grid() {
        return taskScreen.getView().findViewById(R.id.recyclerView);
    }

    private int icon(int position) {
        // getCreatedFromResId gives the drawable's resource id, so the tests compare icons with
        // R.drawable ids.
        return shadowOf(((ImageView) item(grid(), position).findViewById(R.id.ivDiamond)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call is one synchronous request through ApiClient, outside the screen, so it changes
     * the counts the screen loads next; "video" saves a video task and any other value saves a
     * click.
     */
    private static void saveDirectly(String call, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            if (call.equals("video")) {
                ApiClient.getApiService().saveVideoTaskdata(mApp.getUserId(), "1", "0", "Task1").execute();
            } else {
                ApiClient.getApiService().saveClickData(mApp.getUserId(), "1", "0", "Task1").execute();
            }
        }
    }

    @Test
    public void taskScreenShowsCountsAndOneIconPerItem() throws Exception {
        saveDirectly("video", 1);
        mApp.setBalance("40");
        openFromHome();
        loaded();
        assertEquals("Task1", text(R.id.tvTaskName));
        assertEquals("40", BalanceView.balanceText.getText().toString());
        int[] views = {R.id.tvImpressionTotal, R.id.tvImpressionSuccess, R.id.tvImpressionFail, R.id.tvVideoTotal,
                R.id.tvVideoSuccess, R.id.tvVideoFail, R.id.tvInstallTotal, R.id.tvInstallSuccess, R.id.tvInstallFail,
                R.id.tvClickTotal, R.id.tvClickSuccess, R.id.tvClickFail};
        // Task1's totals are 6 impressions, 3 videos, 2 installs and 3 clicks, and the one direct
        // video save above gives video success 1.
        String[] counts = {"6", "0", "0", "3", "1", "0", "2", "0", "0", "3", "0", "0"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(counts[i], text(views[i]));
        }
        // 6 + 3 + 2 + 3 = 14 items; the icons below show the grid order impression 0-5, video 6-8,
        // click 9-11, install 12-13, unlike the order of the count views.
        assertEquals(14, grid().getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.impression_0, icon(0));
        // Item 6 is the video done by saveDirectly, so it has the done icon; item 7 is not done.
        assertEquals(R.drawable.video_1, icon(6));
        assertEquals(R.drawable.video_0, icon(7));
        assertEquals(R.drawable.click_0, icon(9));
        assertEquals(R.drawable.install_0, icon(12));
    }

    @Test
    public void gridColumnsFollowTheTotal() throws Exception {
        openFromMain("Task3");
        loaded();
        assertEquals(40, grid().getAdapter().getItemCount());
        // With 40 items the grid uses 6 columns, against 3 columns for Task1's 14.
        assertEquals(6, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
    }

    @Test
    public void loadingErrorAnswersAndNoNetwork() throws Exception {
        // An empty user id makes the load fail with the expired-session message.
        signIn("");
        openFromHome();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NetworkUtils.MessageDialog);
        assertTrue(dialogMessage().contains("session has expired"));

        signIn("someone");
        openFromMain("Task9");
        idleUntil(() -> dialogMessage().equals("No task named Task9."));

        offline();
        openFromMain("Task1");
        // When offline the dialog is already shown without idling, and the counts keep their
        // placeholder.
        assertEquals("No internet connection.", dialogMessage());
        assertEquals("00", text(R.id.tvImpressionTotal));
    }

    @Test
    public void startButtonWaitsForTheCounts() throws Exception {
        offline();
        openFromHome();
        // Offline, the counts never load, so the start button only shows a toast.
        taskScreen.getView().findViewById(R.id.tasktart).performClick();
        assertEquals("Wait until load task data!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startButtonWithNoTasks() throws Exception {
        openFromMain("Task2");
        loaded();
        taskScreen.getView().findViewById(R.id.tasktart).performClick();
        assertEquals("Currently Task not available...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startButtonRatioRulePicksTheTask() throws Exception {
        // Task1: 6 impressions against 2 installs and 3 clicks, so every task done after the first
        // goes to clicks, and to installs once the clicks are all done.
        Object[][] cases = {{0, "IMPRESSIONTASK", ImpressionDisplayActivity.class},
                {1, "CLICKTASK", ImpressionDisplayActivity.class}, {2, "INSTALLTASK", InstallDisplayActivity.class}};
        // The saves add up across iterations, so click successes are 0, 1 and then 3 of Task1's 3;
        // the last case therefore falls to installs.
        for (Object[] c : cases) {
            saveDirectly("click", (Integer) c[0]);
            openFromHome();
            loaded();
            taskScreen.getView().findViewById(R.id.tasktart).performClick();
            assertEquals(((Class<?>) c[2]).getName(), started(host.get()));
            assertEquals(c[1], app.getSharedPreferences("mApp", 0).getString("taskType", ""));
            // Starting a task also finishes the host activity.
            assertTrue(host.get().isFinishing());
        }
    }

    @Test
    public void impressionAndInstallItemsStartTheirScreensAndDoneItemsDoNothing() throws Exception {
        saveDirectly("video", 1);
        openFromHome();
        loaded();
        // Item 6 was saved as done above, so a click starts nothing.
        clickItem(grid(), 6);
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        clickItem(grid(), 0);
        assertEquals(ImpressionDisplayActivity.class.getName(), started(host.get()));
        clickItem(grid(), 12);
        assertEquals(InstallDisplayActivity.class.getName(), started(host.get()));
    }

    @Test
    public void clickTaskRewardsWhenTheUserComesBackFromTheAd() throws Exception {
        openFromHome();
        loaded();
        // Item 9 is the first click item.
        clickItem(grid(), 9);
        idle();
        assertEquals("111aaa", mApp.getAdClickState());
        // Pausing and resuming the host stands for the user coming back from the ad, and this is
        // what triggers the reward.
        host.pause().resume();
        idleUntil(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), started(host.get()));
        assertEquals("4", mApp.getBalance());
        assertEquals("1", text(R.id.tvClickSuccess));
        assertEquals("1", mApp.getSuccessClick());
        // The done mark lives in a preferences file named after the task, under "key" plus the
        // item position, with the value "connect" plus the position: item 9 gives key9 = connect9.
        assertEquals("connect9", app.getSharedPreferences("Task1", 0).getString("key9", ""));
    }

    @Test
    public void videoRewardSavesTheTaskAndOpensMainActivity() throws Exception {
        openFromHome();
        loaded();
        // Item 6 is the first video item.
        clickItem(grid(), 6);
        // MainActivity opens before the server's answer arrives.
        follow(host.get(), MainActivity.class);
        idleUntil(() -> "5".equals(mApp.getBalance()));
        assertEquals("5", MainActivity.balanceText.getText().toString());
        assertEquals("1", text(R.id.tvVideoSuccess));
        assertEquals("connect6", app.getSharedPreferences("Task1", 0).getString("key6", ""));
        // The next ad has loaded.
        clickItem(grid(), 7);
        assertEquals(MainActivity.class.getName(), started(host.get()));

        taskScreen.d();
        assertEquals("Video not view completely", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingErrorAnswers() throws Exception {
        openFromHome();
        loaded();
        // Three direct saves use up Task1's 3 videos, so the screen's save is rejected and key6 is
        // never written.
        saveDirectly("video", 3);
        clickItem(grid(), 6);
        follow(host.get(), MainActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && dialogMessage().startsWith("Today's video tasks are all done"));
        assertFalse(app.getSharedPreferences("Task1", 0).contains("key6"));

        signIn("");
        // Item 10 is a click item; the user id is now empty, so its save on resume fails.
        clickItem(grid(), 10);
        idle();
        host.pause().resume();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NetworkUtils.MessageDialog);
        assertTrue(dialogMessage().contains("session has expired"));
        // The state ends as "111" here, not the "111aaa" seen right after a click in the previous
        // test.
        assertEquals("111", mApp.getAdClickState());
    }

    @Test
    public void aNewDayClearsTheDoneMarks() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The stored day is the date's yyyyMMdd digits read as an int, set to yesterday so that
        // loading sees a new day.
        int day = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()));
        SharedPreferences marks = app.getSharedPreferences("Task1", 0);
        marks.edit().putInt("key_name2", day).putString("key0", "connect0").commit();
        openFromHome();
        loaded();
        assertFalse(marks.contains("key0"));
        // Once the marks are cleared, item 0 shows the not-done impression icon again.
        assertEquals(R.drawable.impression_0, icon(0));
    }
}
