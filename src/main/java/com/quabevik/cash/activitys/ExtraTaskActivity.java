/*
 * An AppCompatActivity that the home screen's extra-task icon starts.
 */
package com.quabevik.cash.activitys;

import android.support.v7.app.AppCompatActivity;

public class ExtraTaskActivity extends AppCompatActivity {
}
