/*
 * Tests how ThumbnailActivity and MainActivity use their googleHandler. The cases are an
 * interstitial shown on a grid tap before MainActivity opens, the same tap with no network, and
 * back on MainActivity followed by a banner load. Events implements the three listener interfaces
 * and records each callback as a word, so a test compares the order heard with a list. Ad loads
 * report on the main thread after the caller returns, which is why tests idle the looper before
 * they rely on a loaded ad.
 */
package com.calvatix.hairstyles.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailTest {

    /** Records the events a listener of GoogleHandler hears. */
    static class Events implements GoogleHandler.DisplayInterstitialListener,
            GoogleHandler.LoadInterstitialListener, GoogleHandler.BannerListener {
        /**
         * Callbacks are appended in the order they arrive.
         */
        final List<String> heard = new ArrayList<>();

        public void onAdClosed() { heard.add("closed"); }
        public void onAdClicked() { heard.add("clicked"); }
        public void onAdDisplayed() { heard.add("displayed"); }
        public void onAdLoaded() { heard.add("loaded"); }
        public void onError() { heard.add("error"); }
    }

    /** The next interstitial load makes a request, as GoogleHandler's toggle allows every other one. */
    static void allowInterstitial() {
        // commit writes synchronously, unlike apply, so the preference is set before the activity
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("interstitial_ad_toggle", true).commit();
    }

    @Test
    public void gridTapShowsLoadedInterstitialThenOpensThatHairstyle() {
        allowInterstitial();
        ThumbnailActivity activity = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
        // Lets the posted interstitial load finish, so the ad is ready when the grid is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Events events = new Events();
        activity.googleHandler.setDisplayInterstitialListener(events);

        GridView grid = activity.findViewById(R.id.gvThumbnail);
        // There is one grid child per thumbs drawable, so every cell has been laid out and can be
        // clicked.
        assertEquals(DataHelper.getImagesIdentifiers(activity, "thumbs").size(), grid.getChildCount());
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        // The tap shows the loaded ad, which reports display then close, and still opens
        // MainActivity at the tapped position in category 0.
        assertEquals(List.of("displayed", "closed"), events.heard);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pos", 0));
        assertEquals(0, intent.getIntExtra("category", -1));
    }

    @Test
    public void gridTapWithNoNetworkOpensMainActivityWithoutAd() {
        allowInterstitial();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes ConnectivityManager report the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ThumbnailActivity activity = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Events events = new Events();
        activity.googleHandler.setDisplayInterstitialListener(events);

        GridView grid = activity.findViewById(R.id.gvThumbnail);
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        // Offline, no ad is shown, yet the tap still opens the hairstyle at position 1.
        assertTrue(events.heard.isEmpty());
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("pos", 0));

        // Load-then-act makes no request offline, yet still acts.
        List<String> done = new ArrayList<>();
        activity.googleHandler.processInterstitialWithAction(activity.getString(R.string.sunny_interstitial_id),
                () -> done.add("acted"));
        // The check runs with no looper idle in between, so when no request is made the action is
        // called synchronously.
        assertEquals(List.of("acted"), done);
    }

    @Test
    public void backFinishesAfterTheAdAndBannersReportTheirLoad() {
        allowInterstitial();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        Events events = new Events();
        // The listener is attached before setup, so it hears the load that activity creation
        // starts.
        activity.googleHandler.setLoadInterstitialListener(events);
        controller.setup();
        // Robolectric's setup runs the posted main-thread work, so the load has already reported.
        assertEquals(List.of("loaded"), events.heard);
        activity.onBackPressed();
        // Back finishes the activity.
        assertTrue(activity.isFinishing());
        // Back showed the loaded ad, so none is left to show.
        activity.googleHandler.showInterstitial(events);
        assertEquals(List.of("loaded"), events.heard);

        Events banner = new Events();
        activity.googleHandler.setBannerListener(banner);
        LinearLayout adContainer = activity.findViewById(R.id.adContainer);
        // The interstitial unit id is used here only as a non-empty id, which is all a load needs
        // to succeed.
        activity.googleHandler.showBanner(adContainer, activity.getString(R.string.sunny_interstitial_id));
        assertEquals(1, adContainer.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The banner reports its load only after the looper runs the posted callback.
        assertEquals(List.of("loaded"), banner.heard);
    }
}
