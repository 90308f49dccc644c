package com.calvatix.hairstyles.stepbystep;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one image, whose id MainActivity passes in EXTRA_IMAGE, over the whole screen.
 */
public class FullScreenActivity extends SunnyTech {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        ImageView imageView = findViewById(R.id.imageFullScreen);
        imageView.setImageResource(getIntent().getIntExtra(MainActivity.EXTRA_IMAGE, 0));
    }
}
