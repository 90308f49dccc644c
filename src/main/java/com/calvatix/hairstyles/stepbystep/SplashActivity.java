package com.calvatix.hairstyles.stepbystep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends SunnyTech implements Runnable {

    /**
     * Two seconds, in milliseconds.
     */
    private final static int SPLASH_DURATION = 2 * 1000;
    private boolean mIsBackButtonPressed;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Apply splash screen
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Start timer and launch the menu activity
        handler.postDelayed(this, SPLASH_DURATION);
    }

    @Override
    protected void onDestroy() {
        // A recreated splash (e.g. on rotation) posts its own timer, so this one must not run.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        // Back during the delay sets this flag, so the menu is not opened after the user has
        // already left.
        if (!mIsBackButtonPressed) {
            // Start the next activity
            finish();
            Intent intent = new Intent(this,MenuActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // set the flag to true so the next activity won't start up
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }
}
