/*
 * Hosts the start menu and initialises the Mobile Ads SDK with the app id from string resources
 * once its layout is set. Buttons open ThumbnailActivity, the favourites list in MainActivity, the
 * privacy policy or an app share, all through helpers inherited from SunnyTech. Back shows an exit
 * dialog instead of closing directly.
 */
package com.calvatix.hairstyles.stepbystep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MenuActivity extends SunnyTech {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // init ad-mob with the app-id.
        googleHandler.init(getString(R.string.sunny_app_id));

        LinearLayout adContainer = findViewById(R.id.adContainer);
    }

    /**
     * btnFavourite opens MainActivity with "category" set to 1, so it lists saved favourites
     * instead of all images.
     */
    public void onButtonClick(View view) {

        switch (view.getId()) {
            case R.id.btnContent:
                startActivity(new Intent(this, ThumbnailActivity.class));
                break;

            case R.id.btnFavourite:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("category", 1);
                startActivity(intent);
                break;

            case R.id.btnPrivacy:
                openPrivacyPolicy();
                break;

            case R.id.btnShareApp:
                shareAppUrl();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showAppExitDialog();
    }
}
