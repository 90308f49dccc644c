/*
 * Drives MainActivity under Robolectric from its launch extras: category 0 for all hairstyles or 1
 * for favourites, plus the starting pos. It checks the numbered image lists, the carousel,
 * favourites, saving, sharing and the full-screen view. The static helpers build and set up an
 * activity, reach the pager and its pages, click menu buttons and grant storage permission.
 * Activities within one test share the app database, so favourites added through one activity are
 * seen by the next.
 */
package com.calvatix.hairstyles.stepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity open(int category, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("category", category).putExtra("pos", pos);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the tasks queued on the main thread during setup, so the activity is settled before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.viewpagerTop);
    }

    static View page(MainActivity activity, int position) {
        // Finds a page by its tag, so it relies on each page being tagged with its position.
        return pager(activity).findViewWithTag(position);
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void grantStorage() {
        // With the permission granted up front, askForPermission skips the request and acts at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void imageListsAreNumberedDrawablesThatLineUp() {
        Application context = RuntimeEnvironment.getApplication();
        ArrayList<Integer> hairstyles = DataHelper.getImagesIdentifiers(context, "hairstyle");
        ArrayList<Integer> thumbs = DataHelper.getImagesIdentifiers(context, "thumbs");
        // Six hairstyle drawables exist, and each thumbs entry must pair with the hairstyle of the
        // same number.
        assertEquals(6, hairstyles.size());
        assertEquals(thumbs.size(), hairstyles.size());
        for (int i = 0; i < hairstyles.size(); i++) {
            assertEquals("hairstyle" + (i + 1), context.getResources().getResourceEntryName(hairstyles.get(i)));
            assertEquals("thumbs" + (i + 1), context.getResources().getResourceEntryName(thumbs.get(i)));
        }
        // A prefix with no first drawable stops the probe at once and gives an empty list.
        assertTrue(DataHelper.getImagesIdentifiers(context, "missing").isEmpty());
    }

    @Test
    public void carouselOpensAtPosAndShrinksNeighbours() {
        MainActivity activity = open(0, 2);
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals(6, pager(activity).getAdapter().getCount());
        // After the transformer removes the padding offset, the current page sits at position 0
        // and keeps full scale. Neighbours shrink by up to 20% and fade by up to half.
        assertEquals(1f, page(activity, 2).getScaleX(), 0.001f);
        assertTrue(page(activity, 1).getScaleX() < 1f);
        assertTrue(page(activity, 3).getAlpha() < 1f);
    }

    @Test
    public void favouritesAreStoredListedAndRemoved() {
        List<Integer> hairstyles = DataHelper.getImagesIdentifiers(RuntimeEnvironment.getApplication(), "hairstyle");
        MainActivity all = open(0, 1);
        // Page 1 starts unmarked, so the first click stores it and switches the icon to fav_menu.
        click(all, R.id.menu_fav);
        ImageButton fav = all.findViewById(R.id.menu_fav);
        assertEquals(R.mipmap.fav_menu, shadowOf(fav.getDrawable()).getCreatedFromResId());
        pager(all).setCurrentItem(3);
        click(all, R.id.menu_fav);
        // Rows come back in insertion order, so page 1's id comes before page 3's.
        assertEquals(List.of(hairstyles.get(1), hairstyles.get(3)), new DataHelper(all).getImagesIds());

        // Category 1 builds its pages from the stored favourites, two at this point, and opens on
        // the first, which is marked.
        MainActivity favourites = open(1, 0);
        assertEquals(2, pager(favourites).getAdapter().getCount());
        fav = favourites.findViewById(R.id.menu_fav);
        assertEquals(R.mipmap.fav_menu, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // Clicking the button on a favourite removes it from the store and from the pager, leaving
        // only page 3's image.
        click(favourites, R.id.menu_fav);
        assertEquals(1, pager(favourites).getAdapter().getCount());
        DataHelper store = new DataHelper(RuntimeEnvironment.getApplication());
        assertFalse(store.isExists(hairstyles.get(1)));
        assertTrue(store.isExists(hairstyles.get(3)));
    }

    @Test
    public void saveAsksForStorageThenWritesTheCurrentImage() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        MainActivity activity = open(0, 0);
        // Without the permission, the click only requests it with code 100, so no file exists yet.
        click(activity, R.id.menu_save);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(new File(pictures, "hairstyle1.png").exists());

        // Delivering a grant for the same code resumes the pending save, which writes a file named
        // after the drawable entry, hairstyle1.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(pictures, "hairstyle1.png").length() > 0);

        grantStorage();
        pager(activity).setCurrentItem(1);
        click(activity, R.id.menu_save);
        // Once the permission is held, a later save writes at once, here for the second page.
        assertTrue(new File(pictures, "hairstyle2.png").length() > 0);
    }

    @Test
    public void saveAndShareDoNothingWithNoFavourites() {
        grantStorage();
        MainActivity activity = open(1, 0);
        // With no favourites there is no current image, so neither save nor share starts anything.
        click(activity, R.id.menu_save);
        click(activity, R.id.menu_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        grantStorage();
        MainActivity activity = open(0, 4);
        click(activity, R.id.menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared;
        // Reading back through the content resolver shows that the URI resolves to the written
        // file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            shared = BitmapFactory.decodeStream(in);
        }
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(),
                DataHelper.getImagesIdentifiers(activity, "hairstyle").get(4));
        // PNG is lossless, so the shared bitmap must match the fifth hairstyle pixel for pixel.
        assertTrue(image.sameAs(shared));
    }

    @Test
    public void tappingAPageShowsItFullScreen() {
        MainActivity activity = open(0, 3);
        page(activity, 3).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        // Building an activity from the started intent checks the image id carried in its extra,
        // not just the target class.
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        ImageView image = full.findViewById(R.id.imageFullScreen);
        assertEquals((int) DataHelper.getImagesIdentifiers(full, "hairstyle").get(3),
                shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
