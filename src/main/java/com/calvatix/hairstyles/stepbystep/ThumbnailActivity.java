/*
 * Shows a grid of thumbnail images for the folder named by the launching intent, and opens
 * MainActivity for the tapped cell. An interstitial ad starts loading in onCreate, and both the
 * click and back paths go through googleHandler, so an ad may appear before moving on.
 */
package com.calvatix.hairstyles.stepbystep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ThumbnailActivity extends SunnyTech implements AdapterView.OnItemClickListener {

    private GridView gvThumbnail;
    private String folderName = "letters";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail);

        // Replaces the default; getStringExtra yields null when the intent has no "folder" extra.
        folderName = getIntent().getStringExtra("folder");

        gvThumbnail = findViewById(R.id.gvThumbnail);
        gvThumbnail.setOnItemClickListener(this);
        ArrayList<Integer> thumbnails = DataHelper.getImagesIdentifiers(this, "thumbs");
        ThumbnailAdapter adapter = new ThumbnailAdapter(this, thumbnails,folderName);
        gvThumbnail.setAdapter(adapter);

        LinearLayout ll = findViewById(R.id.adContainer);
        googleHandler.loadInterstitial(getString(R.string.sunny_interstitial_id));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer itemAtPosition = (Integer)parent.getItemAtPosition(position);
        Intent intent = new Intent(this,MainActivity.class);
        intent.putExtra("category",0);
        // Sends the grid index rather than the image identifier, so tapping the third thumbnail
        // passes pos 2.
        intent.putExtra("pos",position);
        googleHandler.showInterstitialAndStartActivity(intent);


    }

    @Override
    public void onBackPressed() {
        // Hands finishing to googleHandler instead of calling super, so the ad can show first.
        googleHandler.showInterstitialAndFinishActivity(this);
    }
}
