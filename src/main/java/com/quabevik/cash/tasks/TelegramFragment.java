/*
 * A support Fragment that MainActivity shows for tab 5.
 */
package com.quabevik.cash.tasks;

import android.support.v4.app.Fragment;

public class TelegramFragment extends Fragment {
}
