/*
 * A support Fragment that MainActivity shows for tabs 3 and 6.
 */
package com.quabevik.cash.activitys;

import android.support.v4.app.Fragment;

public class ChainFragment extends Fragment {
}
