/*
 * Runs the home screen: onCreate fills the header and drawer from values held in mApp, attaches a
 * banner ad, and wires each drawer row and dashboard icon to a fragment swap, a MainActivity tab,
 * another activity or an external link. Fragment swaps go through showFragment into containerHome
 * and also store the new instance in a static AppConfig field, while the tab icons write an index
 * into mApp before starting MainActivity. Tapping the profile picture leads through
 * showImageSourceDialog to the camera or gallery, and onActivityResult turns the returned bitmap
 * into Base64 with encodeBitmapToBase64, saves it in mApp and shows it again through
 * decodeBase64Bitmap. requestShare fetches a share message from the server asynchronously and
 * hands it to the system share sheet.
 */
package com.quabevik.cash.activitys;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quabevik.cash.R;
import com.quabevik.cash.adapters.DrawerAdapter;
import com.quabevik.cash.api.ApiClient;
import com.quabevik.cash.api.BaseApiService;
import com.quabevik.cash.tasks.TelegramFragment;
import com.quabevik.cash.utils.AppConfig;
import com.quabevik.cash.utils.AppConfig.AdConfig;
import com.quabevik.cash.utils.AppLog;
import com.quabevik.cash.utils.NetworkUtils;
import com.quabevik.cash.utils.mApp;

import okhttp3.ResponseBody;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    /**
     * Drawer grid of nine entries; onCreate gives it a DrawerAdapter built from drawerTitles and
     * drawerIcons and a three-column GridLayoutManager.
     */
    RecyclerView drawerList;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Closed by the drawer click handler before any branch runs, so the chosen screen is not
     * hidden behind the open drawer.
     */
    DrawerLayout drawerLayout;
    /**
     * Shows the profile picture decoded from the Base64 string in mApp; it is set again after
     * every successful camera or gallery result.
     */
    private CircleImageView profileImage;
    private InputStream inputStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, since every view lookup in
        // onCreate reads from activity_home.
        setContentView(R.layout.activity_home);
        // apiService must be assigned here, because requestShare, reachable from the
        // refer-and-earn icon, calls it without a null check.
        apiService = ApiClient.getApiService();
        toolbar = findViewById(R.id.toolbar);



        // The toolbar becomes the action bar, but the visible screen title is the separate
        // titleView, which the drawer branches overwrite.
        setSupportActionBar(toolbar);

        titleView = findViewById(R.id.tvHomeTitle);
        drawerLayout = findViewById(R.id.drawerLayout);

        //Requst Ads
        MobileAds.initialize(getApplicationContext(), AdConfig.appId);
        // Marks the current task in mApp as "Task1" each time this activity is created.
        mApp.setCurrentTask("Task1");
        final AdRequest adRequest = new AdRequest.Builder().b(getResources().getString(R.string.devise_test_id)).build();
        // The banner is created in code rather than the layout; it is sized, given the unit id
        // from AdConfig and added to the rel_impression_add2 container before loadAd, so the
        // loaded ad has a place to draw.
        adView = new AdView(this);
        adView.setAdSize(AdSize.a);
        adView.setAdUnitId(AdConfig.adUnitId);
        RelativeLayout relativeLayout = findViewById(R.id.rel_impression_add2);
        relativeLayout.addView(adView);
        adView.loadAd(adRequest);

        balanceView = findViewById(R.id.tvHomeBalance);
        // The balance is read from mApp once here, prefixed with the rupee sign; nothing in this
        // class refreshes it afterwards.
        balanceView.setText("₹ "+mApp.getCoin());

        drawerList = findViewById(R.id.rvDrawerList);
        drawerList.setHasFixedSize(true);
        // The click position indexes the same order as drawerTitles and drawerIcons, so positions
        // 0 to 8 map to the nine titles; reordering either array means reordering these branches
        // too.
        RecyclerView.Adapter drawerAdapter = new DrawerAdapter(drawerTitles, drawerIcons, new DrawerAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                AppLog.d("msg", "Drawer Pos :- " + position);
                drawerLayout.closeDrawers();
                // Each fragment branch follows the same order: set task mode in mApp, set the
                // title, store a new fragment in its AppConfig field, then show it. For example
                // position 1 sets mode "1" and shows a BalanceView under "My Task", while every
                // other branch clears the mode to "".
                if (position == 0){
                    mApp.setTaskMode("");
                    titleView.setText("Casino");
                    AppConfig.casinoFragment = new CasinoFragment();
                    showFragment(AppConfig.casinoFragment);
                }else if (position == 1) {
                    AppLog.d("msg", "No item ");
                    AppLog.d("msg", "Item click Task ");
                    b.a.a_2.a(view)
                            .a(0f, 0f);
                    titleView.setText("My Task");
                    mApp.setTaskMode("1");
                    AppConfig.taskFragment = new BalanceView();
                    showFragment(AppConfig.taskFragment);
                } else if (position == 2) {
                    AppLog.d("msg", "Item click Wallet ");
                    b.a.a_2.a(view)
                            .a(0f, 0f);
                    // The catch only logs, and the title has already been changed by then, so a
                    // failure leaves the new title over the old fragment.
                    try {
                        mApp.setTaskMode("");
                        titleView.setText("Wallet");
                        AppConfig.walletFragment = new WalletFragment();
                        showFragment(AppConfig.walletFragment);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }  else if (position == 3) {
                    AppLog.d("msg", "Item click Details ");
                    b.a.a_2.a(view)
                            .a(0f, 0f);
                    try {
                        mApp.setTaskMode("");
                        titleView.setText("Notification");
                        AppConfig.notificationFragment = new NotificationFragment();
                        showFragment(AppConfig.notificationFragment);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }else if (position == 4) {
                    AppLog.d("msg", "Item click My Team");
                    b.a.a_2.a(view)
                            .a(0f, 0f);
                    try {
                        mApp.setTaskMode("");
                        titleView.setText("My Chain");
                        AppConfig.chainFragment = new ChainFragment();
                        showFragment(AppConfig.chainFragment);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }else if (position == 5) {
                    // Share has no drawer action
                }else if (position == 6) {
                    mApp.setTaskMode("");
                    AppLog.d("msg", "Item click Rate Us ");
                    // The store app is addressed by this app's package name; NO_HISTORY,
                    // NEW_DOCUMENT and MULTIPLE_TASK open it as its own document that is not kept
                    // in history. If no app handles the market scheme, the catch opens the web
                    // store page instead.
                    final Uri marketUri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    Intent tagMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                    tagMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(tagMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    }
                } else if (position == 7) {
                    mApp.setTaskMode("");
                    AppLog.d("msg", "Join Telegram");
                    // The title is set before the fragment is created, so it changes even if
                    // creating or showing TelegramFragment throws.
                    titleView.setText("Join Telegram");
                    try {
                        mApp.setTaskMode("");
                        AppConfig.telegramFragment = new TelegramFragment();
                        showFragment(AppConfig.telegramFragment);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                else if (position == 8) {
                    AppLog.d("msg", "Item click Youtube ");
                    // While AppConfig.youtubeUrl is null this row does nothing at all; when it is
                    // set, YoutubeActivity is started, and the URL itself is opened in a viewer
                    // only if that activity cannot be found.
                    if (AppConfig.youtubeUrl != null) {
                        try {
                            startActivity(new Intent(HomeActivity.this,
                                    YoutubeActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.youtubeUrl)));
                        }
                    }
                }
            }
        });
        drawerList.setAdapter(drawerAdapter);

        // Three columns give the nine drawer entries three rows of three.
        layoutManager = new GridLayoutManager(HomeActivity.this, 3);
        drawerList.setLayoutManager(layoutManager);

        //Initialize menu item here
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");
        nameText = findViewById(R.id.tvUserName);
        nameText.setText(mApp.getUserName());
        nameText.setTypeface(tf);

        pinText = findViewById(R.id.tvMyPin);
        // The referral code from mApp is shown with a fixed label prefix.
        pinText.setText("Reff. Code - "+mApp.getReferralCode());
        pinText.setTypeface(tf);

        mobileText = findViewById(R.id.tvMobile);
        mobileText.setText(mApp.getMobile());
        mobileText.setTypeface(tf);
        coinText = findViewById(R.id.tvCoin);
        // Shows the same coin value as balanceView, with a different label.
        coinText.setText("Total Coin - "+mApp.getCoin());
        coinText.setTypeface(tf);
        emailText = findViewById(R.id.tvgmail);
        emailText.setText(mApp.getEmail());
        emailText.setTypeface(tf);

        //open profile here
        profileImage = findViewById(R.id.ivProfilePic);
        // An empty stored string means no picture has been saved, so the layout's default image
        // stays; if the string cannot be decoded, decodeBase64Bitmap returns null and the image is
        // cleared instead.
        if(!mApp.getProfileImage().equals("")){
            profileImage.setImageBitmap(decodeBase64Bitmap(mApp.getProfileImage()));
        }

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });

        //set dashboard initial value click listener
        ImageView ivred = findViewById(R.id.ivredem);
        // The dashboard icons from here down to Share share one pattern: clear task mode, store a
        // tab index in mApp, then start MainActivity with NEW_TASK and CLEAR_TOP and the slide
        // animation. The index must be stored before startActivity; this icon stores 0, the next
        // ones store 1 to 6 in order.
        ivred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mApp.setTaskMode("");
                    mApp.setTabPosition(0);
                    startActivity(new Intent(HomeActivity.this,
                            MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        ImageView ivWork = findViewById(R.id.ivWork);
        ivWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mApp.setTaskMode("");
                    // Tab index 1 for the work icon.
                    mApp.setTabPosition(1);
                    startActivity(new Intent(HomeActivity.this,
                            MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        ImageView ivWallet = findViewById(R.id.Wallet);
        ivWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mApp.setTaskMode("");
                    // Tab index 2 for the wallet icon.
                    mApp.setTabPosition(2);
                    startActivity(new Intent(HomeActivity.this,
                            MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        ImageView ivchain = findViewById(R.id.Team);
        ivchain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mApp.setTaskMode("");
                    // Tab index 3 for the team icon.
                    mApp.setTabPosition(3);
                    startActivity(new Intent(HomeActivity.this,
                            MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        ImageView ivNotification = findViewById(R.id.notification);
        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    mApp.setTaskMode("");
                    // Tab index 4; ivRequest below stores the same index.
                    mApp.setTabPosition(4);
                    startActivity(new Intent(HomeActivity.this,
                            MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        ImageView iTele = findViewById(R.id.Telegram);
        iTele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mApp.setTaskMode("");
                    // Tab index 5; ivHistory below stores the same index.
                    mApp.setTabPosition(5);
                    startActivity(new Intent(HomeActivity.this,
                            MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        ImageView ivYoutube = findViewById(R.id.Youtube);
        ivYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as drawer row 8: nothing while youtubeUrl is null, else
                // YoutubeActivity with a fallback to viewing the URL.
                if (AppConfig.youtubeUrl != null) {
                    try {
                        startActivity(new Intent(HomeActivity.this,
                                YoutubeActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.youtubeUrl)));
                    }
                }
            }
        });
        ImageView ivShare = findViewById(R.id.Share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mApp.setTaskMode("");
                    // Tab index 6; unlike this icon, the drawer's Share row has no action.
                    mApp.setTabPosition(6);
                    startActivity(new Intent(HomeActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        ImageView ivRate = findViewById(R.id.Rateus);
        ivRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same store launch as drawer row 6, with the same web page fallback when no store
                // app is installed.
                final Uri marketUri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent tagMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                tagMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(tagMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        ImageView ivExtraTask = findViewById(R.id.ivExtraTask);
        b.a.a_2.a(ivExtraTask).a(0f, 0f);
        // Opens ExtraTaskActivity without touching task mode or the stored tab index.
        ivExtraTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity( new Intent(HomeActivity.this,
                            ExtraTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });
        ImageView ivRequest = findViewById(R.id.ivRequest);
        b.a.a_2.a(ivRequest).a(0f, 0f);
        ivRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stores tab index 4 like the notification icon, but leaves task mode as it
                    // was.
                    mApp.setTabPosition(4);
                    startActivity( new Intent(HomeActivity.this,
                            MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        ImageView ivHistory = findViewById(R.id.ivHistory);
        b.a.a_2.a(ivHistory).a(0f, 0f);
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stores tab index 5 like the Telegram icon, but leaves task mode as it was.
                    mApp.setTabPosition(5);
                    startActivity( new Intent(HomeActivity.this,
                            MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        ImageView ivAutoInsurance = findViewById(R.id.ivAutoInsurance);
        b.a.a_2.a(ivAutoInsurance).a(0f, 0f);
        ivAutoInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens InsuranceTypeActivity directly; no mApp value is changed first.
                    startActivity( new Intent(HomeActivity.this,
                            InsuranceTypeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        ImageView ivRequestCoin = findViewById(R.id.ivRequestCoin);
        b.a.a_2.a(ivRequestCoin).a(0f, 0f);
        ivRequestCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other launchers, this start has no try-catch, so an exception from
                // startActivity is not handled here.
                startActivity(new Intent(HomeActivity.this, RequestActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        ImageView ivRafferAndEarn = findViewById(R.id.ivRafferAndEarn);
        b.a.a_2.a(ivRafferAndEarn).a(0f, 0f);
        ivRafferAndEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share request is sent only when NetworkUtils reports a connection; otherwise
                // NetworkUtils.requestNetwork is called and no request is made.
                if (NetworkUtils.isOnline(HomeActivity.this)) {
                    requestShare();
                } else{
                    NetworkUtils.requestNetwork(HomeActivity.this);
                }
            }
        });
        ImageView ivFacebook = findViewById(R.id.ivFacebook);
        b.a.a_2.a(ivFacebook).a(0f, 0f);
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null facebookUrl makes the tap do nothing; with a URL there is no fallback,
                // and an ActivityNotFoundException is only logged.
                if (AppConfig.facebookUrl != null) {
                    try {
                        final Uri facebookUri = Uri.parse(AppConfig.facebookUrl);
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
                        facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(facebookIntent);
                    } catch (ActivityNotFoundException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        });

    }
    /**
     * Nine titles in click order; drawerIcons must keep the same length and order, since the
     * adapter pairs them by index.
     */
    String[] drawerTitles = {"Home","My Task", "Wallet",  "Notification", "My Chain",  "Share","Rate Us", "Telegram", "Youtube"};
    int[] drawerIcons = {R.drawable.ic_home, R.drawable.todaywork,R.drawable.mywallet, R.drawable.ic_notification, R.drawable.myteam, R.drawable.share, R.drawable.rateus, R.drawable.telegram, R.drawable.youtube};

    /**
     * Field initializers run while the activity object is constructed, before onCreate, so these
     * two read mApp once at that point and never update.
     */
    String userName = mApp.getUserName();
    String referralText ="Referral Code : "+mApp.getReferralCode();
    int appIconRes = R.drawable.appicon;

    private Toolbar toolbar;

    private TextView nameText;
    private TextView pinText;
    private TextView mobileText;
    private TextView coinText;
    private TextView emailText;
    /**
     * This activity's balance and title views, looked up in onCreate.
     */
    public TextView balanceView;
    /**
     * Public and assigned in onCreate; only drawer clicks change its text in this class.
     */
    public TextView titleView;
    /**
     * Last bitmap returned by the camera or gallery, overwritten on each result.
     */
    private Bitmap bitmap;
    // ad request
    private AdView adView;
    /**
     * Holds the session-expired dialog created in the share callback.
     */
    private NetworkUtils.MessageDialog sessionDialog;
    //For Server
    private BaseApiService apiService;
    //For select or camera with image
    private File photoFile = null;
    /**
     * Absolute path of the saved camera file, or the file path looked up for a gallery image.
     */
    private String photoPath = null;
    /**
     * The two request codes let onActivityResult tell a camera result from a gallery result.
     */
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    // method shareRequest
    private void requestShare() {
        // The call carries the user id from mApp; enqueue runs it in the background, and Retrofit
        // on Android delivers both callbacks on the main thread, so starting activities and
        // showing dialogs inside them works.
        Call<ResponseBody> postCall = apiService.shareRequest(mApp.getUserId());
        postCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response is only logged; the user sees no message.
                if (response.isSuccessful()) {
                    String result = null;
                    try {
                        // The body is read once as a string and parsed as JSON; a missing "status"
                        // or "message" key throws JSONException, which is only logged.
                        result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // Three outcomes: "success" shares the message, "session_expired" shows a
                        // blocking dialog, and any other status shows the server message.
                        if (status.equals("success")) {
                            String sharemsg = jsonObject.getString("message");
                            AppLog.d("msg", "shareResp() - share_message :- " + sharemsg);
                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                // The subject is a fixed string; the shared text is the message
                                // the server returned.
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Paisa Pay");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, sharemsg);
                                // The chooser lets the user pick the target app; any exception
                                // while starting it is swallowed without a log.
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            } catch (Exception ex) {
                            }
                        } else if (status.equals("session_expired")) {
                            String message = jsonObject.getString("message");
                            // The dialog is made non-cancelable so back or an outside tap cannot
                            // dismiss it; it is kept in sessionDialog.
                            sessionDialog = new NetworkUtils.MessageDialog(HomeActivity.this, message);
                            sessionDialog.setCancelable(false);
                            b.a.a_2.a(sessionDialog);
                            sessionDialog.show();
                        } else{
                            String message = jsonObject.getString("message");
                            // Any status other than the two above shows the server message through
                            // NetworkUtils with the value 3.
                            NetworkUtils.showMessage(HomeActivity.this, message, 3);
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else {
                    AppLog.d("msg", "shareRequest Resp FAIL ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure is only logged; nothing is shown to the user.
                AppLog.e("msg", "onFailure: ERROR > " + t.toString());
            }
        });
    }

    // show Fragment in container
    public void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in containerHome and adds the given one. commit
        // schedules the change rather than applying it at once, and throws IllegalStateException
        // if called after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerHome, fragment)
                .commit();
    }

    /**
     * Returns null in two cases: invalid Base64 makes Base64.decode throw, which is caught, and
     * bytes that are not an image make decodeByteArray return null.
     */
    public Bitmap decodeBase64Bitmap(String base64){
        Bitmap bitmap = null;
        try {
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return  bitmap;
    }

    private void showImageSourceDialog() {
        try {
            String permission = "android.permission.CAMERA";
            // Checks whether this package holds the CAMERA permission; the gallery choice is
            // offered only when it is granted as well.
            int res = this.getPackageManager().checkPermission(permission, getPackageName());
            if (res == PackageManager.PERMISSION_GRANTED)//If permission is granted
            {
                // The click handler compares these labels by text, so changing a label here needs
                // the same change in onClick below.
                final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Option");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Take Photo")) {
                            dialog.dismiss();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Without an output URI the camera returns only a small bitmap in the
                            // "data" extra, which onActivityResult reads using cameraRequestCode.
                            startActivityForResult(intent, cameraRequestCode);
                        } else if (options[item].equals("Choose From Gallery")) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // The gallery picker returns a content URI in the result intent's
                            // data, handled under galleryRequestCode.
                            startActivityForResult(intent, galleryRequestCode);
                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }else{
                // Shown when the permission is not granted, so neither camera nor gallery can be
                // chosen.
                NetworkUtils.showMessage(HomeActivity.this,"Camera Permission error 1",3);
            }
        }catch (Exception ex){
            NetworkUtils.showMessage(HomeActivity.this,"Camera Permission error 2",3);
            ThrowableExtension.printStackTrace(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // resultCode is not examined; the branches below key only on requestCode and the returned
        // intent.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        inputStream = null;
        if (requestCode == cameraRequestCode){
            try {
                    // If the camera is cancelled the returned intent is null, getExtras throws,
                    // and the outer catch logs it, leaving the profile image unchanged.
                    bitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    AppLog.e("Activity", "Pick from Camera::>>> ");
                    // The file goes into a folder named after app_name under external storage,
                    // named "IMG_" plus a yyyyMMdd_HHmmss timestamp and ".jpg".
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                    photoFile = new File(mediaStorageDir, "IMG_" + timeStamp + ".jpg");
                    try {
                        // createNewFile throws IOException when the folder does not exist; that is
                        // only logged, and photoPath is still set below.
                        photoFile.createNewFile();
                        // try-with-resources closes the stream even if write throws.
                        try (FileOutputStream fo = new FileOutputStream(photoFile)) {
                            fo.write(bytes.toByteArray());
                        }
                    } catch (FileNotFoundException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    photoPath = photoFile.getAbsolutePath();
                    // The stored profile image is a PNG Base64 of the bitmap, not the JPEG bytes
                    // written to the file; the view is set from the stored string so it shows
                    // exactly what was saved.
                    mApp.setProfileImage(encodeBitmapToBase64(bitmap));
                    profileImage.setImageBitmap(decodeBase64Bitmap(mApp.getProfileImage()));
                    AppLog.d("msg", "bitmap 1: " + bitmap);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }if(requestCode == galleryRequestCode && imageReturnedIntent != null) {
            Uri selectedImage = imageReturnedIntent.getData();
                try {
                    // Reads the full-size picked image through the content resolver; a failure
                    // here skips saving and is logged by the catch.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    AppLog.e("Activity", "Pick from Gallery::>>> ");

                    mApp.setProfileImage(encodeBitmapToBase64(bitmap));
                    profileImage.setImageBitmap(decodeBase64Bitmap(mApp.getProfileImage()));
                    // The profile image is saved first: this lookup throws when the provider gives
                    // no file path, and that is only logged.
                    photoPath = getRealPathFromUri(selectedImage);
                    photoFile = new File(photoPath);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

        }
    }
    /**
     * Looks up the file path in the MediaStore DATA column for the given URI; a null cursor or a
     * column the query lacks makes this throw, which the gallery branch catches.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // managedQuery hands the cursor to the activity, which manages closing it, so it is not
        // closed here.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read; a content URI names a single image.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    // Create string Encoding Bitmap
    public String encodeBitmapToBase64(Bitmap image) {
        // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT output contains
        // line breaks, which Base64.decode with DEFAULT in decodeBase64Bitmap accepts.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    @Override
    public void onBackPressed() {
        try {
            startActivity(new Intent(HomeActivity.this, StartActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            HomeActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


}
