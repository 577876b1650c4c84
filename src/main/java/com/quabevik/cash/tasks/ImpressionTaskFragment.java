/*
 * Loads the day's task counters for the current task name from the server and shows them as total,
 * success and fail labels for impressions, videos, installs and clicks. It then builds a grid with
 * one cell per task unit, laid out as impressions first, then videos, clicks and installs. A
 * SharedPreferences file named after the task marks finished cells as "key<n>" = "connect<n>" and
 * keeps the day under "key_name2", and the whole file is cleared once that day no longer matches
 * today. Taps on the start button or on a cell open the impression, click or install screens, or
 * play the rewarded video. Reward results go back to the server through saveVideoTaskData or
 * saveClickTaskData, which refresh the counters and mark the cell stored in the static
 * clickedPosition.
 */
package com.quabevik.cash.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quabevik.cash.R;
import com.quabevik.cash.activitys.BalanceView;
import com.quabevik.cash.activitys.HomeActivity;
import com.quabevik.cash.activitys.ImpressionDisplayActivity;
import com.quabevik.cash.activitys.InstallDisplayActivity;
import com.quabevik.cash.activitys.MainActivity;
import com.quabevik.cash.api.ApiClient;
import com.quabevik.cash.api.BaseApiService;
import com.quabevik.cash.utils.AppConfig;
import com.quabevik.cash.utils.AppLog;
import com.quabevik.cash.utils.NetworkUtils;
import com.quabevik.cash.utils.OnItemClickListener;
import com.quabevik.cash.utils.mApp;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is also the rewarded video listener, registered in onCreateView, so onRewarded and
 * d are what report video results and leave the screen.
 */
public class ImpressionTaskFragment extends Fragment implements RewardedVideoAdListener {

    /**
     * Set in onCreateView before loadTaskData runs; the two save methods reuse the same instance.
     */
    BaseApiService apiService;
    /**
     * wifiStatus is "0" when Wi-Fi is enabled and "1" otherwise; rewardStatus is "1" after a
     * reward. Both are sent as they stand by the save calls, so they must be set before either
     * save method runs.
     */
    String wifiStatus, rewardStatus;
    /**
     * These are static so the static TaskAdapter can read them. The four totals map a grid
     * position to a task kind, and clickedPosition is the cell that a later successful save marks
     * as done.
     */
    public static int clickedPosition, totalImpression, totalVideo, totalClick, totalInstall;
    /**
     * Today's date as yyyyMMdd digits parsed to an int, which is the form compared with the
     * "key_name2" value in prefs.
     */
    public static Integer today;
    /**
     * Static and shared with TaskAdapter. The file name is the task name, so each task keeps its
     * own set of done-cell marks.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Kept in a field so onDestroyView can dismiss a session-expired dialog that is still showing.
     */
    private NetworkUtils.MessageDialog sessionDialog;

    private View rootView;
    private RecyclerView taskRecycler;
    private ArrayList<String> taskNames;
    private ArrayList<String> totalCounts;
    private ArrayList<String> successCounts;
    private ArrayList<String> failCounts;
    private TextView taskNameView;
    private LinearLayout taskStartLayout;
    private TextView impressionTotalView, impressionSuccessView, impressionFailView;
    private TextView videoTotalView, videoSuccessView, videoFailView;
    private TextView installTotalView, installSuccessView, installFailView;
    private TextView clickTotalView, clickSuccessView, clickFailView;
    /**
     * Parsed from the server reply in loadTaskData and then read by the start-button listener and
     * the prefs seeding loops.
     */
    private int impressionSuccessCount, videoSuccessCount, clickSuccessCount, installSuccessCount;
    /**
     * remainingTasks holds the sum of the impression, install and click totals, not a difference.
     * tasksDone is the sum of their success counts, and video is left out of both.
     */
    private int installTotalCount, clickTotalCount, impressionTotalCount, impressionDone, installDone, clickDone, tasksDone, remainingTasks;
    private LinearLayout impressionLayout, videoLayout, installLayout, clickLayout;
    /**
     * One static instance, taken from MobileAds.a in onCreateView, which the lifecycle methods
     * pass the activity to.
     */
    private static RewardedVideoAd rewardedAd;
    InterstitialAd interstitialAd;
    /**
     * Set to 1 by onRewarded and by the click branch of onResume. d reads it and sets it back to
     * 0.
     */
    int rewardEarned = 0;
    /**
     * Filled by integer division in loadTaskData, so any fraction is dropped before Math.round
     * sees the value.
     */
    private int successRatio;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it; the container adds it when onCreateView
        // returns.
        rootView = inflater.inflate(R.layout.fragment_impression, container, false);
        try {
            // prefs and prefsEditor must exist before loadTaskData, because its callback seeds and
            // clears this file and the adapter reads it.
            prefs = getActivity().getSharedPreferences(mApp.getTaskName(), Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            apiService = ApiClient.getApiService();
            // Get Current Date
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String formattedDate = formatter.format(Calendar.getInstance().getTime());
            // Uses the same yyyyMMdd form as the date check in loadTaskData, so the two values
            // compare equal within the same day.
            today = Integer.parseInt(formattedDate); // To take the current date
            AppLog.d("msg", "Date :- " + today);

            // The request is asynchronous. Retrofit runs the callback later on the main thread,
            // after the findViewById calls below, so the label fields are already set when it uses
            // them. Without a network the labels keep their layout text and the start button keeps
            // its first listener.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadTaskData();
            } else {
                NetworkUtils.showNoInternetDialog(getActivity());
            }

            // Page index 0 is set here. d sets 2 before it opens MainActivity.
            mApp.setPageIndex(0);
            taskNameView = rootView.findViewById(R.id.tvTaskName);
            // The empty-string prefix turns a null task name into the text "null" rather than
            // throwing.
            taskNameView.setText("" + mApp.getTaskName());

            taskStartLayout = rootView.findViewById(R.id.tasktart);
            // Until the counts load, the start button only says to wait for them.
            taskStartLayout.setOnClickListener(view -> startImpressionTask());
            impressionTotalView = rootView.findViewById(R.id.tvImpressionTotal);
            impressionSuccessView = rootView.findViewById(R.id.tvImpressionSuccess);
            impressionFailView = rootView.findViewById(R.id.tvImpressionFail);
            videoTotalView = rootView.findViewById(R.id.tvVideoTotal);
            videoSuccessView = rootView.findViewById(R.id.tvVideoSuccess);
            videoFailView = rootView.findViewById(R.id.tvVideoFail);
            installTotalView = rootView.findViewById(R.id.tvInstallTotal);
            installSuccessView = rootView.findViewById(R.id.tvInstallSuccess);
            installFailView = rootView.findViewById(R.id.tvInstallFail);
            clickTotalView = rootView.findViewById(R.id.tvClickTotal);
            clickSuccessView = rootView.findViewById(R.id.tvClickSuccess);
            clickFailView = rootView.findViewById(R.id.tvClickFail);
            impressionLayout = rootView.findViewById(R.id.llImpression1);
            videoLayout = rootView.findViewById(R.id.llVideo1);
            installLayout = rootView.findViewById(R.id.llInstall1);
            clickLayout = rootView.findViewById(R.id.llClick1);

            // The builder's b call receives the devise_test_id string resource. The interstitial
            // loaded here is separate from the one that each click-cell tap creates.
            AdRequest adRequest = new AdRequest.Builder().b(getResources().getString(R.string.devise_test_id)).a();
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(AppConfig.AdConfig.interstitialId);
            interstitialAd.loadAd(adRequest);
            // The listener must be set before loadRewardAd, so that onRewarded and d reach this
            // fragment for the first load.
            rewardedAd = MobileAds.a(getActivity());
            rewardedAd.setRewardedVideoAdListener(this);
            loadRewardAd();
            return rootView;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Last step of the start chain. An install count of "0", or a total equal to the success
     * count, sends control back to startImpressionTask. The comparison uses the exact label text,
     * so "5" and "05" count as different.
     */
    public void startInstallTask() {
        try {
            // With the label text "00", nothing starts and the user is asked to wait for the task
            // data. Once loadTaskData has run, the labels hold the server's numbers.
            if (installTotalView.getText().toString().toUpperCase().equals("00".toUpperCase())) {
                NetworkUtils.showMessage(getActivity(), "Wait until load task data!!!", 2);
            } else if (installTotalView.getText().toString().toUpperCase().equals("0")) {
                startImpressionTask();
            } else if (installTotalView.getText().toString().toUpperCase().equals(installSuccessView.getText().toString().toUpperCase())) {
                startImpressionTask();
            } else {
                // The task type is stored before the screen opens so the next screen can read
                // which task started it.
                mApp.setTaskType("InstallTask".toUpperCase());
                startActivity(new Intent(getActivity(), InstallDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // The hosting activity is finished after the new one starts, so back does not
                // return to this screen.
                getActivity().finish();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A click count of "0", or clicks done equal to the total, moves on to startInstallTask.
     * Otherwise ImpressionDisplayActivity opens with the task type CLICKTASK.
     */
    public void startClickTask() {
        try {
            if (clickTotalView.getText().toString().toUpperCase().equals("00".toUpperCase())) {
                NetworkUtils.showMessage(getActivity(), "Wait until load task data!!!", 2);
            } else if (clickTotalView.getText().toString().toUpperCase().equals("0")) {
                startInstallTask();
            } else if (clickTotalView.getText().toString().toUpperCase().equals(clickSuccessView.getText().toString().toUpperCase())) {
                startInstallTask();
            } else {
                try {
                    // The stored type is what tells click work apart from impression work, because
                    // both branches open ImpressionDisplayActivity.
                    mApp.setTaskType("ClickTask".toUpperCase());
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), ImpressionDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Entry point of the start chain. An impression count of "0" moves on to clicks, and clicks
     * move on to installs.
     */
    public void startImpressionTask() {
        try {
            if (impressionTotalView.getText().toString().toUpperCase().equals("00".toUpperCase())) {
                NetworkUtils.showMessage(getActivity(), "Wait until load task data!!!", 2);
            } else if (impressionTotalView.getText().toString().toUpperCase().equals("0")) {
                startClickTask();
            } else if (impressionTotalView.getText().toString().toUpperCase().equals(impressionSuccessView.getText().toString().toUpperCase())) {
                // Unlike the other two steps, a full impression quota does not fall through. It
                // only shows a message for four units of NetworkUtils.showMessage time.
                NetworkUtils.showMessage(getActivity(), "Today task quota is complited!!!." + "Try unto next DAY.", 4);
            } else {
                try {
                    // The task type is stored uppercased, the same way the other two steps do it,
                    // before the activity changes.
                    mApp.setTaskType("ImpressionTask".toUpperCase());
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), ImpressionDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Requests the counters for the user and the task name. On status "success" it fills the
     * labels, rewires the start button, syncs the prefs marks with today and builds the grid.
     */
    private void loadTaskData() {
        try {

            apiService.getClickConfigs(mApp.getUserId(), mApp.getTaskName()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A response that is not 2xx is only logged, in the else branch at the end,
                    // and the labels keep their previous text.
                    if (response.isSuccessful()) {
                        try {
                            // The body can be read only once, so it is turned into a string a
                            // single time and parsed into one JSONObject.
                            JSONObject taskObject = new JSONObject(response.body().string());
                            // The status picks one of three paths: "success", "session_expired",
                            // or any other value, which shows the server message.
                            if (taskObject.getString("status").equals("success")) {
                                // Each kind is stored three times: in AppConfig.TaskInfo, in mApp,
                                // and as label text. The label text is what the start methods
                                // compare against later.
                                AppConfig.TaskInfo.message = taskObject.getString("message");
                                AppConfig.TaskInfo.totalImpression = taskObject.getString("totalImpression");
                                AppConfig.TaskInfo.successImpression = taskObject.getString("successImpression");
                                AppConfig.TaskInfo.failImpression = taskObject.getString("failImpression");
                                mApp.setTotalImpression(taskObject.getString("totalImpression"));
                                mApp.setSuccessImpression(taskObject.getString("successImpression"));
                                mApp.setFailImpression(taskObject.getString("failImpression"));
                                impressionTotalView.setText(mApp.getTotalImpression());
                                impressionSuccessView.setText(mApp.getSuccessImpression());
                                impressionFailView.setText(mApp.getFailImpression());

                                // The install counters follow the same three-way storage as the
                                // impression counters.
                                AppConfig.TaskInfo.totalInstall = taskObject.getString("totalInstall");
                                AppConfig.TaskInfo.successInstall = taskObject.getString("successInstall");
                                AppConfig.TaskInfo.failInstall = taskObject.getString("failInstall");
                                mApp.setTotalInstall(taskObject.getString("totalInstall"));
                                mApp.setSuccessInstall(taskObject.getString("successInstall"));
                                mApp.setFailInstall(taskObject.getString("failInstall"));
                                installTotalView.setText(mApp.getTotalInstall());
                                installSuccessView.setText(mApp.getSuccessInstall());
                                installFailView.setText(mApp.getFailInstall());

                                // The video labels are filled here, but the start chain and
                                // remainingTasks never read the video counts.
                                AppConfig.TaskInfo.totalVideo = taskObject.getString("totalVideo");
                                AppConfig.TaskInfo.successVideo = taskObject.getString("successVideo");
                                AppConfig.TaskInfo.failVideo = taskObject.getString("failVideo");
                                mApp.setTotalVideo(taskObject.getString("totalVideo"));
                                mApp.setSuccessVideo(taskObject.getString("successVideo"));
                                mApp.setFailVideo(taskObject.getString("failVideo"));
                                videoTotalView.setText(mApp.getTotalVideo());
                                videoSuccessView.setText(mApp.getSuccessVideo());
                                videoFailView.setText(mApp.getFailVideo());

                                // The click counters are stored last. The click labels are what
                                // startClickTask compares.
                                AppConfig.TaskInfo.totalClick = taskObject.getString("totalClick");
                                AppConfig.TaskInfo.successClick = taskObject.getString("successClick");
                                AppConfig.TaskInfo.failClick = taskObject.getString("failClick");
                                AppLog.d("msg", "getWalletinfoResp() - message :- " + AppConfig.TaskInfo.message);
                                mApp.setTotalClick(taskObject.getString("totalClick"));
                                mApp.setSuccessClick(taskObject.getString("successClick"));
                                mApp.setFailClick(taskObject.getString("failClick"));
                                clickTotalView.setText(mApp.getTotalClick());
                                clickSuccessView.setText(mApp.getSuccessClick());
                                clickFailView.setText(mApp.getFailClick());

                                //******** Load Data To Recycler View

                                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                                String formattedDate = formatter.format(Calendar.getInstance().getTime());
                                // This local today shadows the field with the same day value. The
                                // prefs check below uses this local.
                                Integer today = Integer.parseInt(formattedDate);
                                // Each count must be a decimal integer string. A value such as ""
                                // makes parseInt throw NumberFormatException, which neither of the
                                // two catch blocks of this callback covers.
                                impressionSuccessCount = Integer.parseInt(taskObject.getString("successImpression"));
                                videoSuccessCount = Integer.parseInt(taskObject.getString("successVideo"));
                                clickSuccessCount = Integer.parseInt(taskObject.getString("successClick"));
                                installSuccessCount = Integer.parseInt(taskObject.getString("successInstall"));
                                // These static totals set the cell index ranges that the grid
                                // listener and TaskAdapter share.
                                totalImpression = Integer.parseInt(taskObject.getString("totalImpression"));
                                totalVideo = Integer.parseInt(taskObject.getString("totalVideo"));
                                totalClick = Integer.parseInt(taskObject.getString("totalClick"));
                                totalInstall = Integer.parseInt(taskObject.getString("totalInstall"));

                                // The totals are parsed again from the label text that was just
                                // set from mApp, so they always match the parseInt calls above.
                                impressionTotalCount = Integer.parseInt(impressionTotalView.getText().toString());
                                installTotalCount = Integer.parseInt(installTotalView.getText().toString());
                                clickTotalCount = Integer.parseInt(clickTotalView.getText().toString());
                                remainingTasks = impressionTotalCount + installTotalCount + clickTotalCount;

                                impressionDone = Integer.parseInt(impressionSuccessView.getText().toString());
                                installDone = Integer.parseInt(installSuccessView.getText().toString());
                                clickDone = Integer.parseInt(clickSuccessView.getText().toString());
                                tasksDone = impressionDone + installDone + clickDone;
                                AppLog.d("msg", "ImpSuccess ******  :- " + impressionDone);
                                AppLog.d("msg", "******  :- " + tasksDone);

                                // Example: impressions 12, installs 2 and clicks 1 give 12 / 3 =
                                // 4. With no installs and no clicks, the ratio is the impression
                                // total itself.
                                if (installTotalCount + clickTotalCount == 0) {
                                    successRatio = impressionTotalCount;
                                } else {
                                    successRatio = impressionTotalCount / (installTotalCount + clickTotalCount);
                                }
                                // Math.round widens the int to float and returns the same whole
                                // number, so roundnum always equals successRatio.
                                int roundnum = Math.round(successRatio);
                                AppLog.d("msg", "****** Round  :- " + roundnum + "\n Float value :- " + successRatio);

                                // This replaces the waiting listener set in onCreateView. Example
                                // with roundnum 4: tasksDone of 4, 8 and so on up to 48 goes to
                                // startClickTask, while 0, 5 or 50 goes to startImpressionTask.
                                // When roundnum is 0, for example 1 impression against 3 installs
                                // and clicks, only a tasksDone of 0 matches.
                                taskStartLayout.setOnClickListener(view -> {
                                    // A zero sum of the impression, install and click totals means
                                    // there is nothing to offer for this task today.
                                    if (remainingTasks == 0) {
                                        AppLog.d("msg", "Task Complited :- " + tasksDone);
                                        NetworkUtils.showMessage(getActivity(), "Currently Task not available...", 4);
                                    } else {
                                        // Example: totals 10, 0 and 0 with 10 impressions done
                                        // make remainingTasks equal to impressionDone, so the
                                        // quota message shows.
                                        if (remainingTasks == impressionDone) {
                                            NetworkUtils.showMessage(getActivity(), "Today Task Quota has been Complited...", 4);
                                        } else if (tasksDone == (roundnum * 1)) {
                                            AppLog.d("msg", "TotSuccess 1 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 2)) {
                                            AppLog.d("msg", "TotSuccess 2 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 3)) {
                                            AppLog.d("msg", "TotSuccess 3 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 4)) {
                                            AppLog.d("msg", "TotSuccess 4 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 5)) {
                                            AppLog.d("msg", "TotSuccess 5 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 6)) {
                                            AppLog.d("msg", "TotSuccess 6 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 7)) {
                                            AppLog.d("msg", "TotSuccess 7 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 8)) {
                                            AppLog.d("msg", "TotSuccess 8 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 9)) {
                                            AppLog.d("msg", "TotSuccess 9 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 10)) {
                                            AppLog.d("msg", "TotSuccess 10 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 11)) {
                                            AppLog.d("msg", "TotSuccess 11 :- " + tasksDone);
                                            startClickTask();
                                        } else if (tasksDone == (roundnum * 12)) {
                                            AppLog.d("msg", "TotSuccess 12 :- " + tasksDone);
                                            startClickTask();
                                        } else {
                                            AppLog.d("msg", "TotSuccess 7 :- " + tasksDone);
                                            startImpressionTask();
                                        }
                                    }
                                });


                                //put the values into SharedPreferences
                                if (prefs.getInt("key_name2", 0) == 0) {
                                    AppLog.d("msg", "****** First time Add Date ******");

                                    prefsEditor.putInt("key_name2", today);
                                    prefsEditor.commit();

                                    if (impressionSuccessCount != 0) {
                                        // Impression marks fill keys 0 through successImpression -
                                        // 1. Each key is committed and applied inside the loop.
                                        for (int i = 0; i <= impressionSuccessCount - 1; i++) {
                                            AppLog.d("msg", "For Impression--> " + (impressionSuccessCount - 1));
                                            prefsEditor.putString("key" + i, "connect" + i);
                                            prefsEditor.commit();
                                            prefsEditor.apply();
                                        }
                                    }
                                    if (videoSuccessCount != 0) {
                                        for (int i = 0; i <= videoSuccessCount - 1; i++) {
                                            AppLog.d("msg", "For Video --> " + (videoSuccessCount - 1));
                                            // Video keys start after all impression cells.
                                            // Example: totals 5, 2, 3 and 1 with one video done
                                            // write key5.
                                            prefsEditor.putString("key" + (totalImpression + i), "connect" + (totalImpression + i));
                                            prefsEditor.commit();
                                            prefsEditor.apply();
                                        }
                                    }
                                    if (clickSuccessCount != 0) {
                                        for (int i = 0; i <= clickSuccessCount - 1; i++) {
                                            AppLog.d("msg", "For Click --> " + (clickSuccessCount - 1));
                                            // Click keys start after impressions and videos. With
                                            // the totals above, the first click is key7.
                                            prefsEditor.putString("key" + (totalImpression + totalVideo + i), "connect" + (totalImpression + totalVideo + i));
                                            prefsEditor.commit();
                                            prefsEditor.apply();
                                        }
                                    }
                                    if (installSuccessCount != 0) {
                                        for (int i = 0; i <= installSuccessCount - 1; i++) {
                                            AppLog.d("msg", "For Install --> " + (installSuccessCount - 1));
                                            // Install keys come last. With totals 5, 2 and 3, the
                                            // first install is key10, which matches grid position
                                            // 10.
                                            prefsEditor.putString("key" + (totalImpression + totalVideo + totalClick + i), "connect" + (totalImpression + totalVideo + totalClick + i));
                                            prefsEditor.commit();
                                            prefsEditor.apply();
                                        }
                                    }
                                }

                                // Right after seeding, the stored day equals today. A mismatch
                                // only happens when "key_name2" holds an earlier day. Then seeding
                                // was skipped and everything is cleared, so this load's grid shows
                                // no marks. The next load finds 0 and seeds again.
                                int day = prefs.getInt("key_name2", 0);
                                if (today != day) {
                                    AppLog.d("msg", "Data Clear");
                                    // clear removes the stored day too, which is why the next load
                                    // counts as a first load again.
                                    prefsEditor.clear();
                                    prefsEditor.commit();
                                } else {
                                    AppLog.d("msg", "Dtae match :- " + today + "==" + day);
                                }

                                try {
                                    // The grid is built only when online. Without a network the
                                    // no-internet dialog shows and no adapter is set.
                                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                        taskRecycler = rootView.findViewById(R.id.recyclerView);
                                        taskRecycler.setHasFixedSize(true);
                                        taskRecycler.setItemAnimator(new DefaultItemAnimator());
                                        taskRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

                                        // The cell count covers all four kinds, video included,
                                        // and its order of ranges must match the listener and
                                        // TaskAdapter.
                                        int TotalCount = totalImpression + totalVideo + totalClick + totalInstall;
                                        // Up to 20 cells use 3 columns, 21 to 30 use 4, 31 to 33
                                        // use 5 and anything larger uses 6. Example: 25 cells give
                                        // 4 columns.
                                        if (TotalCount <= 20) {
                                            taskRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                        } else if (TotalCount <= 30) {
                                            taskRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                                        } else if (TotalCount <= 33) {
                                            taskRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                                        } else {
                                            taskRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 6));
                                        }
                                        AppLog.d("msg", "TotalCount :- " + TotalCount);

                                        String k = "key";
                                        String v = "value";

                                        // Logs each stored done mark before the adapter is set. It
                                        // only writes log lines.
                                        logConnectedTasks(k, v, TotalCount);

                                        // TaskAdapter forwards a tap here only for cells that have
                                        // no done mark in prefs.
                                        taskRecycler.setAdapter(new TaskAdapter(getActivity(), TotalCount, new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View v, int position) {
                                                // Saved statically so that saveVideoTaskData or
                                                // saveClickTaskData can mark this cell once the
                                                // server reports success.
                                                clickedPosition = position;
                                                AppLog.d("msg", "clicked position:" + clickedPosition);
                                                // Ranges, traced with totals 5, 2, 3 and 1:
                                                // positions 0 to 4 are impressions, 5 and 6 are
                                                // videos, 7 to 9 are clicks and 10 is the install.
                                                // Each branch also requires its own total to be
                                                // non-zero.
                                                if (clickedPosition <= totalImpression - 1 && totalImpression != 0) {
                                                    AppLog.d("msg", "TotImpression :" + clickedPosition);
                                                    try {
                                                        getActivity().finish();
                                                        startActivity(new Intent(getActivity(), ImpressionDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                    } catch (Exception e) {
                                                        ThrowableExtension.printStackTrace(e);
                                                    }

                                                } else if (clickedPosition <= (totalImpression + totalVideo - 1) && totalVideo != 0) {
                                                    AppLog.d("msg", "TotVideo :" + clickedPosition);
                                                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                                        // rewardedAd.b is called only when rewardedAd.a
                                                        // returns true. Otherwise the tap has no visible
                                                        // effect in this code.
                                                        if (rewardedAd.a()) {
                                                            rewardedAd.b();
                                                        }
                                                    } else {
                                                        NetworkUtils.showNoInternetDialog(getActivity());
                                                    }

                                                } else if (clickedPosition <= (totalImpression + totalVideo + totalClick - 1) && totalClick != 0) {
                                                    AppLog.d("msg", "TotClick :" + clickedPosition);

                                                    try {
                                                        // Each click-cell tap builds a new request and a new
                                                        // interstitial with its own listener. The one
                                                        // preloaded in onCreateView is not used here.
                                                        AdRequest adRequest = new AdRequest.Builder().b(getResources().getString(R.string.devise_test_id)).a();
                                                        final InterstitialAd interstitial = new InterstitialAd(getActivity());
                                                        interstitial.setAdListener(new AdListener() {
                                                            @Override
                                                            public void b() {
                                                                // Inside the listener's b, interstitial.c is called
                                                                // only when interstitial.b returns true.
                                                                if (interstitial.b()) {
                                                                    interstitial.c();
                                                                }
                                                            }

                                                            @Override
                                                            public void c() {
                                                                super.c();
                                                            }

                                                            @Override
                                                            public void a() {
                                                                super.a();
                                                            }

                                                            @Override
                                                            public void onAdFailedToLoad(int i) {
                                                                super.onAdFailedToLoad(i);
                                                                // A failed load sets the click state to "111", the
                                                                // value that onResume treats as no click to report.
                                                                mApp.setAdClickState("111");
                                                            }

                                                            @Override
                                                            public void d() {
                                                                super.d();
                                                                // "111aaa" is the state that onResume checks for. On
                                                                // the next resume it resets the state and calls
                                                                // saveClickTaskData.
                                                                mApp.setAdClickState("111aaa");
                                                                AppLog.d("msg","onAdLeftApplication() ");
                                                            }
                                                        });
                                                        // The ad unit id is set before the load call below,
                                                        // and the listener is attached before loading so
                                                        // that no callback is missed.
                                                        interstitial.setAdUnitId(AppConfig.AdConfig.interstitialId);
                                                        AppLog.d("msg", "onLoad Id is :- " + AppConfig.AdConfig.interstitialId);
                                                        if (!interstitial.a().equals("")) {
                                                            interstitial.loadAd(adRequest);
                                                        }
                                                    } catch (Exception e) {
                                                        ThrowableExtension.printStackTrace(e);
                                                    }

                                                } else if (clickedPosition <= (totalImpression + totalVideo + totalClick + totalInstall - 1) && totalInstall != 0) {
                                                    AppLog.d("msg", "TotInstall :" + clickedPosition);
                                                    // Install cells open InstallDisplayActivity with the
                                                    // same flags and animation as startInstallTask, and
                                                    // then finish the host activity.
                                                    startActivity(new Intent(getActivity(), InstallDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                    getActivity().finish();
                                                }
                                            }
                                        }));
                                    } else {
                                        NetworkUtils.showNoInternetDialog(getActivity());
                                    }
                                } catch (Exception e) {
                                    // A failure while building the grid is logged with a fixed
                                    // message, and the rest of onResponse still runs.
                                    AppLog.d("msg", "Problem Occured 222!!");
                                }


                                // Store names and totals into ArrayList
                                taskNames = new ArrayList<>();
                                taskNames.add("Video Task");
                                taskNames.add("Impression Task");
                                taskNames.add("Install Task");
                                taskNames.add("Click Task");

                                totalCounts = new ArrayList<>();
                                totalCounts.add(mApp.getTotalVideo());
                                totalCounts.add(mApp.getTotalImpression());
                                totalCounts.add(mApp.getTotalInstall());
                                totalCounts.add(mApp.getTotalClick());

                                successCounts = new ArrayList<>();
                                successCounts.add(mApp.getSuccessVideo());
                                successCounts.add(mApp.getSuccessImpression());
                                successCounts.add(mApp.getSuccessInstall());
                                successCounts.add(mApp.getSuccessClick());

                                failCounts = new ArrayList<>();
                                failCounts.add(mApp.getFailVideo());
                                failCounts.add(mApp.getFailImpression());
                                failCounts.add(mApp.getFailInstall());
                                failCounts.add(mApp.getFailClick());

                            } else if (taskObject.getString("status").equals("session_expired")) {
                                String message = taskObject.getString("message");
                                sessionDialog = new NetworkUtils.MessageDialog(getActivity(), message);
                                sessionDialog.setCancelable(false);
                                b.a.a_2.a(sessionDialog);
                                sessionDialog.show();
                            } else {
                                // Any other status shows the server's message, and the labels keep
                                // whatever text they had.
                                String message = taskObject.getString("message");
                                NetworkUtils.showAlert(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else {
                        AppLog.d("msg", "getWalletinfoResp Resp FAIL ");
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppLog.e("msg", "onFailure: ERROR > " + t.toString());
                }
            });

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Walks keys 1 through TotalCount inclusive and logs each one whose value is "connect" plus
     * the same number. The first exception stops the loop.
     */
    void logConnectedTasks(String k, String v, int TotalCount) {
        for (int i = 1; i <= TotalCount; i++) {
            try {
                if (prefs.getString("key" + i,"").equals("connect" + i)) {
                    AppLog.d("connect", prefs.getString("key" + i, "connect" + i));
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sessionDialog != null && sessionDialog.isShowing()) {
            sessionDialog.dismiss();
            sessionDialog = null;
        }
        AppLog.d("msg", "onDestroyView()");
    }

    /**
     * A fixed-size adapter with one cell per task unit. It reads the outer static prefs and
     * totals, so loadTaskData must have set both before any binding.
     */
    public static class TaskAdapter extends RecyclerView.Adapter {
        OnItemClickListener clickListener;
        private Integer itemCount;
        /**
         * Shared by all holders. Each bind and each tap overwrites it with the latest position.
         */
        private int clickedIndex;
        private final Context context;

        /**
         * The item count is fixed at construction, so new totals need a new adapter, as
         * loadTaskData creates on each load.
         */
        public TaskAdapter(Context context, Integer itemCount, OnItemClickListener clickListener) {
            this.context = context;
            this.itemCount = itemCount;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTaskIcon((ItemViewHolder) holder, position);
        }

        ArrayList<String> firstItems = null;
        ArrayList<String> secondItems = null;
        ArrayList<String> thirdItems = null;
        ArrayList<String> fourthItems = null;
        ArrayList<String> fifthItems = null;

        /**
         * Each cell gets its own click listener, which captures the holder and the icon view so
         * the tap can read the current position and swap the image.
         */
        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_diamond, parent, false);
            final ItemViewHolder holder = new ItemViewHolder(v);

            final ImageView icon = v.findViewById(R.id.ivDiamond);
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reads the holder's position at tap time, so the value still holds after
                    // views are recycled.
                    clickedIndex = holder.getPosition();
                    AppLog.d("msg", "-----" + prefs.getString("key" + clickedIndex, ""));
                    // A cell already marked as done in prefs ignores taps. Only unmarked cells
                    // reach the fragment's listener.
                    if (prefs.getString("key" + clickedIndex, "").equals("connect" + clickedIndex)) {
                        AppLog.d("msg", "-----If");
                    } else {
                        AppLog.d("msg", "-----Else If - impression_1");
                        clickListener.onItemClick(v, holder.getPosition());
                        // Impression and install cells switch to their done icon as soon as they
                        // are tapped. Video and click cells only log, and get their done icon on a
                        // later bind after the server confirms.
                        if (clickedIndex <= totalImpression - 1 && totalImpression != 0) {
                            AppLog.d("msg", "TotImpression :" + clickedIndex);
                            try {
                                icon.setImageResource(R.drawable.impression_1);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        } else if (clickedIndex <= (totalImpression + totalVideo - 1) && totalVideo != 0) {
                            AppLog.d("msg", "TotVideo :" + clickedIndex);
                        } else if (clickedIndex <= (totalImpression + totalVideo + totalClick - 1) && totalClick != 0) {
                            AppLog.d("msg", "TotClick :" + clickedIndex);
                        } else if (clickedIndex <= (totalImpression + totalVideo + totalClick + totalInstall - 1) && totalInstall != 0) {
                            AppLog.d("msg", "TotInstall :" + clickedIndex);
                            try {
                                icon.setImageResource(R.drawable.install_1);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                }
            });

            return holder;
        }

        /**
         * Sets the not-done icon for the position's range first. When prefs holds
         * "connect<position>" for that cell, it overrides it with the done icon. Example: with
         * totals 5, 2, 3 and 1 and key7 stored, position 7 shows click_1.
         */
        public void bindTaskIcon(ItemViewHolder holder, int position) {
            try {
                clickedIndex = position;
                holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The padding is in pixels, applied the same on every side to each cell.
                holder.iconView.setPadding(8, 8, 8, 8);
                if (position <= totalImpression - 1 && totalImpression != 0) {
                    AppLog.d("msg", "TotImpression :" + position);
                    try {
                        holder.iconView.setImageResource(R.drawable.impression_0);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else if (position <= (totalImpression + totalVideo - 1) && totalVideo != 0) {
                    AppLog.d("msg", "TotVideo :" + position);
                    try {
                        holder.iconView.setImageResource(R.drawable.video_0);

                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else if (position <= (totalImpression + totalVideo + totalClick - 1) && totalClick != 0) {
                    AppLog.d("msg", "TotClick :" + position);
                    try {
                        holder.iconView.setImageResource(R.drawable.click_0);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else if (position <= (totalImpression + totalVideo + totalClick + totalInstall - 1) && totalInstall != 0) {
                    AppLog.d("msg", "TotInstall :" + position);
                    try {
                        holder.iconView.setImageResource(R.drawable.install_0);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                // The same key scheme used by the seeding loops and the save methods decides
                // whether a cell shows as done.
                if (prefs.getString("key" + position, "").equals("connect" + position)) {
                    AppLog.d("msg", "-----" + prefs.getString("key" + position, "").equals("connect" + position));
                    if (position <= totalImpression - 1 && totalImpression != 0) {
                        AppLog.d("msg", "TotImpression :" + position);
                        try {
                            holder.iconView.setImageResource(R.drawable.impression_1);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else if (position <= (totalImpression + totalVideo - 1) && totalVideo != 0) {
                        AppLog.d("msg", "TotVideo :" + position);
                        try {
                            holder.iconView.setImageResource(R.drawable.video_1);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else if (position <= (totalImpression + totalVideo + totalClick - 1) && totalClick != 0) {
                        AppLog.d("msg", "TotClick :" + position);
                        try {
                            holder.iconView.setImageResource(R.drawable.click_1);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else if (position <= (totalImpression + totalVideo + totalClick + totalInstall - 1) && totalInstall != 0) {
                        AppLog.d("msg", "TotInstall :" + position);
                        try {
                            holder.iconView.setImageResource(R.drawable.install_1);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Looks up ivDiamond once per holder, so binds don't have to search the view tree again.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            private ItemViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.ivDiamond);
            }

            public ImageView iconView;

        }
    }

    /**
     * Loads the rewarded video with AppConfig.AdConfig.rewardedVideoId and a request built like
     * the others, then calls rewardedAd.b right away. onCreateView and d are the only callers
     * shown.
     */
    private void loadRewardAd() {
        rewardedAd.loadAd(AppConfig.AdConfig.rewardedVideoId,
                new AdRequest.Builder().b(getResources().getString(R.string.devise_test_id)).a());
        rewardedAd.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            rewardedAd.b(getActivity());
            // This shares one try block with the click check, so an exception here skips the click
            // report for this resume.
            BalanceView.balanceText.setText(mApp.getBalance());
            if (mApp.getAdClickState().equals("111aaa")) {
                // The state is reset before reporting, so a second resume does not send the same
                // click again.
                mApp.setAdClickState("111");
                AppLog.d("msg", "REWARD");
                rewardEarned = 1;
                rewardStatus = "1";
                // Wi-Fi enabled maps to "0" and disabled to "1", the same mapping that onRewarded
                // and d use.
                WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi.isWifiEnabled()) {
                    wifiStatus = "0";
                } else {
                    wifiStatus = "1";
                }
                AppLog.d("msg", "MY Reward!!!");
                // saveClickTaskData sends rewardStatus "1" and this wifiStatus. On success it
                // marks clickedPosition and moves to HomeActivity.
                saveClickTaskData();
            } else {
                mApp.setAdClickState("111");
            }
            AppLog.d("msg", "onResume() Impression Frag");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the activity to rewardedAd.a on every pause. onResume passes it to rewardedAd.b.
        rewardedAd.a(getActivity());
        AppLog.d("msg", "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.d("msg", "onStop()");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the current ad click state on start, before onResume reads and resets it.
        AppLog.d("msg", "onStart() - " + mApp.getAdClickState());
        AppLog.d("msg", "onStart()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the activity to rewardedAd.c when the fragment is destroyed.
        rewardedAd.c(getActivity());
        AppLog.d("msg", "onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.d("msg", "onDetach()");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppLog.d("msg", "onAttach()");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        try {
            AppLog.d("msg", "REWARD");
            // This flag is what makes d open MainActivity instead of showing the "not viewed
            // completely" toast.
            rewardEarned = 1;
            AppLog.d("msg", "MY Reward!!!");
            rewardStatus = "1";
            WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi.isWifiEnabled()) {
                wifiStatus = "0";
            } else {
                wifiStatus = "1";
            }
            try {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    try {
                        saveVideoTaskData();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else {
                    NetworkUtils.showNoInternetDialog(getActivity());
                }
            } catch (Exception e) {
                AppLog.d("msg", "Problem Occured !!");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void d() {
        try {
            if (rewardEarned == 1) {
                rewardEarned = 0;
                // Page index 2 is stored before MainActivity opens, unlike the index 0 that
                // onCreateView sets.
                mApp.setPageIndex(2);

                getActivity().startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            } else {
                AppLog.d("msg", "Not Watch Full adds!");
                rewardStatus = "0";
                WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi.isWifiEnabled()) {
                    wifiStatus = "0";
                } else {
                    wifiStatus = "1";
                }
                try {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        try {
                            // The toast is shown only when a network is available. Offline, the
                            // no-internet dialog shows instead.
                            Toast.makeText(getActivity(), "Video not view completely", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else {
                        NetworkUtils.showNoInternetDialog(getActivity());
                    }
                } catch (Exception e) {
                    AppLog.d("msg", "Problem Occured !!");
                }
            }
            // The reload runs on both paths, so the next video cell tap has a fresh load in
            // progress.
            loadRewardAd();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The remaining listener callbacks have empty bodies.
     */
    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void e() {

    }

    /**
     * A failed rewarded load is not reloaded here. The next loadRewardAd call comes only from d or
     * a new onCreateView.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Reports a video result with the user id, rewardStatus, wifiStatus and task name. On success
     * it updates the balance in AppConfig, mApp and MainActivity.balanceText, refreshes the video
     * counters and labels, and marks the clicked cell.
     */
    private void saveVideoTaskData() {
        try {
            apiService.saveVideoTaskdata(mApp.getUserId(), rewardStatus, wifiStatus, mApp.getTaskName()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject taskObject = new JSONObject(response.body().string());
                            if (taskObject.getString("status").equals("success")) {
                                AppConfig.TaskInfo.message = taskObject.getString("message");
                                AppConfig.UserInfo.balance = taskObject.getString("balance");
                                mApp.setBalance(AppConfig.UserInfo.balance);
                                // MainActivity.balanceText is a static label, so it must already
                                // exist when this reply arrives.
                                MainActivity.balanceText.setText(mApp.getBalance());

                                AppConfig.TaskInfo.totalVideo = taskObject.getString("totalVideo");
                                AppConfig.TaskInfo.successVideo = taskObject.getString("successVideo");
                                AppConfig.TaskInfo.failVideo = taskObject.getString("failVideo");
                                mApp.setTotalVideo(taskObject.getString("totalVideo"));
                                mApp.setSuccessVideo(taskObject.getString("successVideo"));
                                mApp.setFailVideo(taskObject.getString("failVideo"));
                                videoTotalView.setText(mApp.getTotalVideo());
                                videoSuccessView.setText(mApp.getSuccessVideo());
                                videoFailView.setText(mApp.getFailVideo());

                                // The mark uses clickedPosition as it is when the reply arrives.
                                // The grid is not rebound here, so the done icon appears on the
                                // next bind.
                                prefsEditor.putString("key" + clickedPosition, "connect" + clickedPosition);
                                prefsEditor.commit();
                                prefsEditor.apply();

                                Toast.makeText(getActivity(), AppConfig.TaskInfo.message, Toast.LENGTH_SHORT).show();
                            } else if (taskObject.getString("status").equals("session_expired")) {
                                String message = taskObject.getString("message");
                                sessionDialog = new NetworkUtils.MessageDialog(getActivity(), message);
                                sessionDialog.setCancelable(false);
                                b.a.a_2.a(sessionDialog);
                                sessionDialog.show();
                            } else {
                                String message = taskObject.getString("message");
                                NetworkUtils.showAlert(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else {
                        AppLog.d("msg", "getWalletinfoResp Resp FAIL ");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppLog.e("msg", "onFailure: ERROR > " + t.toString());
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reports a click with the same four values. On success it updates the balance and click
     * counters, marks clickedPosition, shows the server message and replaces the host activity
     * with HomeActivity.
     */
    private void saveClickTaskData() {
        try {
            apiService.saveClickData(mApp.getUserId(), rewardStatus, wifiStatus, mApp.getTaskName()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject taskObject = new JSONObject(response.body().string());
                            if (taskObject.getString("status").equals("success")) {
                                AppConfig.TaskInfo.message = taskObject.getString("message");
                                AppConfig.UserInfo.balance = taskObject.getString("balance");
                                // Unlike saveVideoTaskData, it stores the balance without touching
                                // a balance label, and the new screen opened below reads from
                                // mApp.
                                mApp.setBalance(AppConfig.UserInfo.balance);
                                AppConfig.TaskInfo.totalClick = taskObject.getString("totalClick");
                                AppConfig.TaskInfo.successClick = taskObject.getString("successClick");
                                AppConfig.TaskInfo.failClick = taskObject.getString("failClick");
                                AppLog.d("msg", "saveClickData() - message :- " + AppConfig.TaskInfo.message + "\n Total Click :- " + taskObject.getString("totalClick")
                                        + "\n Success Click :- " + taskObject.getString("successClick") + "\n Fail Click :- " + taskObject.getString("failClick"));
                                mApp.setTotalClick(taskObject.getString("totalClick"));
                                mApp.setSuccessClick(taskObject.getString("successClick"));
                                mApp.setFailClick(taskObject.getString("failClick"));
                                clickTotalView.setText(mApp.getTotalClick());
                                clickSuccessView.setText(mApp.getSuccessClick());
                                clickFailView.setText(mApp.getFailClick());

                                // The mark is written and committed before the host activity
                                // finishes. The next load or bind then shows this cell as done and
                                // ignores taps on it.
                                prefsEditor.putString("key" + clickedPosition, "connect" + clickedPosition);
                                prefsEditor.commit();
                                prefsEditor.apply();

                                Toast.makeText(getActivity(), AppConfig.TaskInfo.message, Toast.LENGTH_SHORT).show();

                                // The host is finished first and HomeActivity starts next with the
                                // same flags and animation as the other screen changes.
                                getActivity().finish();
                                getActivity().startActivity(new Intent(getActivity(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            } else if (taskObject.getString("status").equals("session_expired")) {
                                String message = taskObject.getString("message");
                                sessionDialog = new NetworkUtils.MessageDialog(getActivity(), message);
                                sessionDialog.setCancelable(false);
                                sessionDialog.show();
                                b.a.a_2.a(sessionDialog);
                                // On a failure reply the click state is set to "111" again, which
                                // matches what onResume already set before calling this method.
                                mApp.setAdClickState("111");
                            } else {
                                String message = taskObject.getString("message");
                                NetworkUtils.showAlert(getActivity(), message);
                                mApp.setAdClickState("111");
                            }
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else {
                        AppLog.d("msg", "getWalletinfoResp Resp FAIL ");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppLog.e("msg", "onFailure: ERROR > " + t.toString());
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
