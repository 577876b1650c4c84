/*
 * The launcher screen: its layout's Start button starts HomeActivity with an explicit intent, and
 * the activity does nothing else.
 */
package com.quabevik.cash.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quabevik.cash.R;

/** The launcher: its Start button opens the home screen. */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StartActivity.this supplies the Context, because a bare this here would be the
                // anonymous listener.
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
            }
        });
    }
}
