package com.velreria.supplychain.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velreria.supplychain.R;

/**
 * Shown at the first start. Entering clears the "First" flag of the "FirstRun" prefs, which
 * SplashActivity reads, so later starts go straight to MainActivity.
 */
public class WelcomeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.welcome_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("FirstRun", MODE_PRIVATE).edit().putBoolean("First", false).commit();
                MainActivity.start(WelcomeActivity.this);
                finish();
            }
        });
    }
}
