/*
 * Checks the entry screens under Robolectric. The launcher opens SplashActivity, which moves to
 * MenuActivity after two seconds unless back was pressed. The menu buttons start their screens and
 * links, and back on the menu asks before finishing. Time is advanced with the main looper's
 * idleFor, so delayed posts run only when the test moves the clock past them.
 */
package com.calvatix.hairstyles.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static Intent launchIntent() {
        // Resolves the launcher activity from the manifest, so the first assertion checks which
        // screen the app starts on.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void splashOpensMenuAfterTwoSecondsUnlessBackIsPressed() {
        assertEquals(SplashActivity.class.getName(), launchIntent().getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        // At 1.9 s the delayed start has not fired; the next 100 ms reaches the 2 s mark, and then
        // it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity left = Robolectric.buildActivity(SplashActivity.class, launchIntent()).setup().get();
        // Back is pressed before the delay runs out, so even after 3 s nothing is started.
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void menuButtonsOpenTheirScreensAndLinks() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        menu.findViewById(R.id.btnContent).performClick();
        assertEquals(ThumbnailActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.btnFavourite).performClick();
        // The favourites button passes category 1; only that extra is checked here.
        assertEquals(1, shadowOf(menu).getNextStartedActivity().getIntExtra("category", 0));

        menu.findViewById(R.id.btnPrivacy).performClick();
        Intent privacy = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(menu.getString(R.string.privacy_policy_url), privacy.getDataString());

        menu.findViewById(R.id.btnShareApp).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text is the store URL followed directly by the package name.
        assertEquals(menu.getString(R.string.store_url) + menu.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExiting() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A dialog button dismisses through a posted message, so the looper must run before the
        // dialog's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing() && !menu.isFinishing());

        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes on a fresh dialog finishes the menu activity.
        assertTrue(menu.isFinishing());
    }
}
