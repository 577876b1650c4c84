/*
 * Inflates the "My Task" page, fills its balance from mApp's stored balance (empty text if none
 * was ever stored), and nests an ImpressionTaskFragment in containerTask as a child fragment.
 */
package com.quabevik.cash.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabevik.cash.R;
import com.quabevik.cash.tasks.ImpressionTaskFragment;
import com.quabevik.cash.utils.mApp;

/** The "My Task" screen: the balance, and the task screen under it. */
public class BalanceView extends Fragment {

    /**
     * Static, so other classes can update the balance; it holds the view of the last page
     * inflated.
     */
    public static TextView balanceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        balanceText = view.findViewById(R.id.tvBalance);
        balanceText.setText(mApp.getBalance());
        // The child fragment manager ties the task fragment's lifecycle to this page.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.containerTask, new ImpressionTaskFragment())
                .commit();
        return view;
    }
}
