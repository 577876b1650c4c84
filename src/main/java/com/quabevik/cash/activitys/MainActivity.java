/*
 * Shows the stored balance above one tab fragment, chosen from mApp's stored tab position, which
 * reads as 0 if it was never set. The position is read once, in onCreate, so a newly stored
 * position shows only in a new instance.
 */
package com.quabevik.cash.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.quabevik.cash.R;
import com.quabevik.cash.tasks.TelegramFragment;
import com.quabevik.cash.utils.mApp;

/** Shows the balance and, under it, the dashboard tab stored in mApp. */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so other classes can reach it; it holds the balance view of the most recently created
     * instance.
     */
    public static TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        balanceText = findViewById(R.id.tvMainBalance);
        balanceText.setText(mApp.getBalance());
        // replace puts the chosen tab's fragment in containerMain in place of any fragment already
        // there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerMain, tabFragment(mApp.getTabPosition()))
                .commit();
    }

    /** 0 redeem and 2 wallet, 1 work, 3 team and 6 share, 4 notification and request, 5 telegram and history. */
    private static Fragment tabFragment(int position) {
        // Any position not listed falls to default, so 0, 2 and values such as 7 or -1 all give
        // WalletFragment.
        switch (position) {
            case 1:
                return new BalanceView();
            case 3:
            case 6:
                return new ChainFragment();
            case 4:
                return new NotificationFragment();
            case 5:
                return new TelegramFragment();
            default:
                return new WalletFragment();
        }
    }
}
