/*
 * Shows a carousel of image resources in two stacked ViewPagers that share one list: the top pager
 * has a carousel page transformer, and the background pager is scrolled by hand to follow it. The
 * "category" extra picks the list, either the images found under "hairstyle" or the stored
 * favourites. The selected page's resource id is kept in imageId, which sets the favourite icon
 * and is used by the favourite, save and share buttons. Save and share first ask for storage
 * permission and only act in onPermissionGranted. Interstitials from the inherited googleHandler
 * are loaded on each resume and shown before opening full screen and before leaving.
 */
package com.calvatix.hairstyles.stepbystep;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class MainActivity extends SunnyTech {

    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_TRANSITION_IMAGE = "image";
    /**
     * Passed to MyPagerAdapter: TOP pages get a shadow background and BOTTOM pages none.
     */
    public static final int ADAPTER_TYPE_TOP = 1;
    public static final int ADAPTER_TYPE_BOTTOM = 2;

    private ViewPager viewpagerTop, viewPagerBackground;
    private ArrayList<Integer> listItems;
    private ImageButton btnFav, btnSave, btnShare;
    /**
     * Resource id of the selected page; it stays 0 while the list is empty.
     */
    private int imageId = 0;
    private DataHelper dataHelper;
    private FileUtils fileUtils;
    /**
     * 0 for all hairstyle images and 1 for favourites, taken from the "category" extra.
     */
    private int catagory = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        catagory = getIntent().getIntExtra("category", 0);

        // Created before initListItems, which reads the favourites from it when category is 1.
        dataHelper = new DataHelper(this);
        fileUtils = new FileUtils(this);

        initListItems(catagory);

        // The buttons are found before setupViewPager, whose page listener sets btnFav's icon.
        initFabMenu();

        init();

        setupViewPager();

        LinearLayout adContainer = findViewById(R.id.adContainer);

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFavourite();
        // Runs on every resume. GoogleHandler returns early when an ad is already loaded;
        // otherwise its stored toggle lets only every other call send a request, and only when a
        // network is available.
        googleHandler.loadInterstitial(getString(R.string.sunny_interstitial_id));
    }


    private void initFabMenu() {
        btnFav = findViewById(R.id.menu_fav);
        btnSave = findViewById(R.id.menu_save);
        btnShare = findViewById(R.id.menu_share);

        btnFav.setOnClickListener(menuClickListener);
        btnSave.setOnClickListener(menuClickListener);
        btnShare.setOnClickListener(menuClickListener);
    }

    private void updateFavourite() {
        if (dataHelper.isExists(imageId)) {
            btnFav.setImageResource(R.mipmap.fav_menu);
        } else {
            btnFav.setImageResource(R.mipmap.unfav_menu);
        }

    }

    private void initListItems(int catagory) {
        // Category 0 lists the image ids DataHelper finds under "hairstyle"; category 1 lists the
        // saved favourite ids.
        switch (catagory) {

            case 0:
                listItems = DataHelper.getImagesIdentifiers(this, "hairstyle");
                break;

            case 1:
                listItems = dataHelper.getImagesIds();
                break;
        }
    }

    private int[] toPrimitive(Integer[] integerArray) {
        int[] result = new int[integerArray.length];
        for (int i = 0; i < integerArray.length; i++) {
            result[i] = integerArray[i];
        }
        return result;
    }


    private void init() {

        viewpagerTop = findViewById(R.id.viewpagerTop);
        viewPagerBackground = findViewById(R.id.viewPagerbackground);

        // With clipping off and three offscreen pages on each side, neighbouring cards stay drawn
        // and alive so the transformer can show them beside the centre one.
        viewpagerTop.setClipChildren(false);
        viewpagerTop.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.pager_margin));
        viewpagerTop.setOffscreenPageLimit(3);

        viewpagerTop.setPageTransformer(false, new CarouselEffectTransformer(this));// Set transformer
    }

    private void setupViewPager() {
        MyPagerAdapter adapter = new MyPagerAdapter(this, listItems, ADAPTER_TYPE_TOP);
        viewpagerTop.setAdapter(adapter);

        final MyPagerAdapter backgroundAdapter = new MyPagerAdapter(this, listItems, ADAPTER_TYPE_BOTTOM);
        viewPagerBackground.setAdapter(backgroundAdapter);

        // setupViewPager runs again after each removal from favourites; drop the earlier listener.
        viewpagerTop.clearOnPageChangeListeners();
        viewpagerTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int index = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Mirrors the top pager's position in pixels. For example, width 1080, position 2
                // and offset 0.5 give 2160 + 540 = 2700.
                int scrollX = viewPagerBackground.getWidth() * position;
                scrollX += viewPagerBackground.getWidth() * positionOffset;

                viewPagerBackground.scrollTo(scrollX, 0);
            }

            @Override
            public void onPageSelected(int position) {

                // Saved for onPageScrollStateChanged, which snaps the background pager to this
                // page.
                this.index = position;
                if (listItems.size() > 0) {

                    imageId = listItems.get(position);

                    if (dataHelper.isExists(imageId)) {
                        btnFav.setImageResource(R.mipmap.fav_menu);
                    } else {
                        btnFav.setImageResource(R.mipmap.unfav_menu);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // scrollTo only moves pixels. Setting the item once scrolling is idle keeps the
                // background pager's own current item in line with the top one.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPagerBackground.setCurrentItem(index);
                }

            }
        });


        if (listItems.size() > 0) {
            // Set before the jump because setCurrentItem fires no onPageSelected when "pos" equals
            // the current page, e.g. 0 when the extra is absent.
            imageId = listItems.get(viewpagerTop.getCurrentItem());

            viewpagerTop.setCurrentItem(getIntent().getIntExtra("pos", 0));

        }
    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.menu_fav:

                    // In the favourites view (category 1), a removal reloads the list and rebuilds
                    // both pagers so the image disappears. updateFavourite then sets the icon for
                    // the new imageId.
                    if (dataHelper.isExists(imageId)) {
                        dataHelper.deleteImageData(imageId);
                        btnFav.setImageResource(R.mipmap.unfav_menu);

                        if (catagory == 1) {
                            listItems = dataHelper.getImagesIds();
                            setupViewPager();
                            updateFavourite();
                        }

                    } else {
                        // With an empty list imageId is still 0, so nothing is added.
                        if (listItems.size() > 0) {
                            dataHelper.addImageData(imageId, getResources().getResourceEntryName(imageId));
                            btnFav.setImageResource(R.mipmap.fav_menu);

                        }
                    }
                    break;

                case R.id.menu_save:

                    // Request codes 100 (save) and 101 (share) are handled in onPermissionGranted.
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
                    break;

                case R.id.menu_share:
                    askForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
                    break;
            }
        }
    };

    public void clickEvent(View view) {

        switch (view.getId()) {
            case R.id.linMain:

                // The tag is the page position set by MyPagerAdapter.instantiateItem, and it
                // indexes listItems.
                if (view.getTag() == null) {
                    return;
                }
                // get the current item position
                final int position = Integer.parseInt(view.getTag().toString());
                // create intent
                final Intent fullScreenIntent = new Intent(MainActivity.this, FullScreenActivity.class);
                // put extras
                fullScreenIntent.putExtra(EXTRA_IMAGE, listItems.get(position));
                //transition animation compat
                ImageView transitionImageView = view.findViewById(R.id.imageCover);
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(this, transitionImageView, EXTRA_TRANSITION_IMAGE);

                // If an interstitial is loaded, FullScreenActivity starts once the ad closes;
                // otherwise it starts at once.
                googleHandler.showInterstitialAndStartActivity(fullScreenIntent);
                break;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // An empty favourites list leaves imageId 0, which names no image.
        if (listItems.size() == 0) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Decodes the drawable behind imageId and saves it under its resource entry name.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageId);

                String name = getResources().getResourceEntryName(imageId);

                fileUtils.saveImage(bitmap, name);
                break;

            case 101:
                Bitmap bitmapToShare = BitmapFactory.decodeResource(getResources(), imageId);
                fileUtils.shareImage(bitmapToShare);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes after a loaded interstitial closes, or at once when none is loaded.
        googleHandler.showInterstitialAndFinishActivity(MainActivity.this);
    }

}
