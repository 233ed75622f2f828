/*
 * Drives the wallpaper action from the grid's long-press menu and from the photo screen's options
 * menu. With storage granted, the action copies the photo into a folder under public Pictures and
 * starts a chooser that wraps an ACTION_ATTACH_DATA intent for a MediaStore image. When that path
 * is unavailable, the photo's bytes reach WallpaperManager, which the recorder shadow captures.
 * Denied storage leaves no copy and starts nothing, and one device manufacturer gets only Share.
 * Tests grant storage first because the shadow application starts without it.
 */
package com.mivorio.dev699010.app733951;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerRecorder.class)
public class WallpaperTest {
    /**
     * Every copy lands in this folder, and tests list it to check the file names.
     */
    private static File copies() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpaper Froze-n art");
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Long-presses a grid cell and returns the context menu that opens. */
    private static AlertDialog openCellMenu(Gallery124651 grid, int position) {
        // Idling lets the adapter bind and lay out cells; before that,
        // findViewHolderForAdapterPosition returns null. The latest dialog afterwards is the one
        // the long click opened.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) grid.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView.performLongClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the menu entries back as strings from the list adapter, in display order.
     */
    private static List<String> titles(AlertDialog menu) {
        List<String> titles = new ArrayList<>();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            titles.add(items.getItem(i).toString());
        return titles;
    }

    private static void assertAttachChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent's data must be a row under the external images content URI, which
        // shows the copy was registered in MediaStore.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void gridSetsWallpaperThroughACopyAndTheAttachChooser() {
        grantStorage();
        Gallery124651 grid = Robolectric.buildActivity(Gallery124651.class).setup().get();
        // Item 0 of the cell menu is the wallpaper entry. The first copy is named wallpaper.jpg;
        // the copy from cell 1 becomes wallpaper1.jpg, so an existing name gets a number added
        // rather than being overwritten.
        shadowOf(openCellMenu(grid, 0).getListView()).performItemClick(0);
        assertEquals(Arrays.asList("wallpaper.jpg"), Arrays.asList(copies().list()));
        assertAttachChooser(shadowOf(grid).getNextStartedActivity());

        shadowOf(openCellMenu(grid, 1).getListView()).performItemClick(0);
        assertTrue(new File(copies(), "wallpaper1.jpg").exists());
        assertAttachChooser(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void photoScreenSetsWallpaperThroughACopyAndTheAttachChooser() {
        grantStorage();
        // An empty intent opens the photo screen with no extras.
        Gallery124651_Content content = Robolectric.buildActivity(Gallery124651_Content.class, new Intent()).setup().get();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Arrays.asList("wallpaper.jpg"), Arrays.asList(copies().list()));
        assertAttachChooser(shadowOf(content).getNextStartedActivity());
    }

    @Test
    public void deniedStorageStartsNothing() {
        Gallery124651 grid = Robolectric.buildActivity(Gallery124651.class).setup().get();
        shadowOf(openCellMenu(grid, 0).getListView()).performItemClick(0);
        Gallery124651_Content content = Robolectric.buildActivity(Gallery124651_Content.class, new Intent()).setup().get();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);

        // Drains every queued started activity so the final null check only sees what happens
        // after the denial.
        while (shadowOf(grid).getNextStartedActivity() != null) {
            // the two permission requests
        }
        for (Activity activity : new Activity[] {grid, content}) {
            // Both screens asked for storage with request code 2. Answering that code with DENIED
            // must start nothing and write no copy.
            assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
            activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[] {PackageManager.PERMISSION_DENIED});
        }
        assertNull(shadowOf(grid).getNextStartedActivity());
        // The folder may never have been created, so both a missing folder and an empty one pass.
        assertFalse(copies().exists() && copies().list().length > 0);
    }

    @Test
    public void withoutAnAttachAppWallpaperManagerGetsThePhotoAndOneToastFollows() throws Exception {
        grantStorage();
        // With this on, startActivity throws for an intent that no registered activity resolves.
        // The test relies on that to reach the path that hands the photo to WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // index_position 1 selects the second photo, whose asset photo_2.jpg is compared byte for
        // byte with what the recorder received.
        Gallery124651_Content content = Robolectric.buildActivity(Gallery124651_Content.class, new Intent().putExtra("index_position", 1)).setup().get();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);

        assertArrayEquals(FileAssetProviderTest.readAll(content.getAssets().open("Gallery124651/gallery_733951_699010_124651/photo_2.jpg")),
                WallpaperManagerRecorder.lastWallpaper);

        // Two WALLPAPER_CHANGED broadcasts give exactly one toast, so the success message is shown
        // only once.
        content.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        content.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(content.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restrictedDeviceOffersNoWallpaper() {
        // With this manufacturer, the wallpaper option is gone everywhere. The cell menu lists
        // only Share, the options menu has no set_as_wallpaper item, and the photo's long-press
        // menu also lists only Share.
        ShadowBuild.setManufacturer("Amazon");
        Gallery124651 grid = Robolectric.buildActivity(Gallery124651.class).setup().get();
        assertEquals(Arrays.asList("Share"), titles(openCellMenu(grid, 0)));

        Gallery124651_Content content = Robolectric.buildActivity(Gallery124651_Content.class, new Intent()).setup().get();
        // Idles so the first photo fragment has a view before it is reached through
        // photoAdapter.fragmentRefs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(content).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        View photo = content.photoAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo);
        photo.performLongClick();
        assertEquals(Arrays.asList("Share"), titles((AlertDialog) ShadowDialog.getLatestDialog()));
    }
}
