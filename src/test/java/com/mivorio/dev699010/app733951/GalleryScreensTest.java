/*
 * Drives the gallery's grid and photo screens under Robolectric. Tests build activities, idle the
 * main looper so posted work runs, and then check views: the grid's thumbnails, the photo page
 * opened by a tap, the caption toggle across re-creation, and the About dialog and Up navigation.
 * Image loads run on the loader's worker thread, so idleUntil keeps idling and polling until a
 * condition holds.
 */
package com.mivorio.dev699010.app733951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {

    /**
     * Each pass idles the main looper, so callbacks posted by the worker thread run, then checks
     * the condition; it sleeps 10 ms between passes and fails after about 10 seconds, roughly a
     * thousand passes.
     */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call())
                return;
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void gridShowsOneThumbnailPerIndexFile() throws Exception {
        Gallery124651 activity = Robolectric.buildActivity(Gallery124651.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // The expected cell count comes from the index-file array, one photo per entry.
        final int count = activity.getResources().getStringArray(R.array.Gallery124651_photo_index_files).length;

        // Waits until every position has a bound holder whose thumbnail has a drawable; a holder
        // that isn't laid out yet gives null and keeps the loop waiting.
        idleUntil(() -> {
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                if (holder == null || ((ImageView) holder.itemView.findViewById(R.id.thumbnail)).getDrawable() == null)
                    return false;
            }
            return true;
        });
        assertEquals(count, grid.getAdapter().getItemCount());
        // All cells must be attached as children at the same time.
        assertEquals(count, grid.getChildCount());
    }

    @Test
    public void tappedCellOpensThatPhotosPage() throws Exception {
        Gallery124651 grid = Robolectric.buildActivity(Gallery124651.class).setup().get();
        // Idling first lets the grid lay out, so the holder at position 1 exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) grid.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery124651_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position travels as the index_position extra; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(1, started.getIntExtra("index_position", -1));

        final Gallery124651_Content content = Robolectric.buildActivity(Gallery124651_Content.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.pager.getCurrentItem());
        // Page 1 must already be built for fragmentRefs to hold it.
        final View page = content.photoAdapter.fragmentRefs.get(1).get().getView();
        assertEquals("Green Frost", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("Moss under a sheet of frost.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());

        // The photo arrives from the worker thread, so the test polls instead of idling once.
        idleUntil(() -> ((PhotoView) page.findViewById(R.id.photo)).getDrawable() != null);
        Bitmap photo = ((BitmapDrawable) ((PhotoView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // Samples one pixel inside the image and expects strong green with little red or blue.
        int pixel = photo.getPixel(48, 32);
        assertTrue("photo_2.jpg is green", Color.green(pixel) > 100 && Color.red(pixel) < 80 && Color.blue(pixel) < 80);
    }

    private static View captionPanel(Gallery124651_Content content, int position) {
        return content.photoAdapter.fragmentRefs.get(position).get().getView().findViewById(R.id.caption_panel);
    }

    @Test
    public void captionsItemHidesAndShowsThePanelAcrossRecreation() throws Exception {
        // Built from an empty intent, so no index_position extra is present.
        ActivityController<Gallery124651_Content> controller = Robolectric.buildActivity(Gallery124651_Content.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        View panel = captionPanel(controller.get(), 0);
        // Right after the click the panel is still visible: hiding is animated and only reaches
        // GONE once the looper has run for a second.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        // Re-creation rebuilds the pages from their saved arguments, and both the first page and
        // the next come back hidden.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionPanel(controller.get(), 0).getVisibility());
        assertEquals(View.GONE, captionPanel(controller.get(), 1).getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // A second click shows the panel again, and the test expects VISIBLE at once, with no
        // idling.
        assertEquals(View.VISIBLE, captionPanel(controller.get(), 0).getVisibility());
    }

    @Test
    public void upReturnsToTheGridAndAboutShowsNameAndVersion() {
        Gallery124651_Content content = Robolectric.buildActivity(Gallery124651_Content.class, new Intent()).setup().get();
        shadowOf(content).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        // The title and message come from app_name and about_message filled with the package's
        // version name.
        assertEquals("Froze-n Art Gallery", ((TextView) about.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        // android.R.id.home is the Up item; handling it must start the home class with CLEAR_TOP
        // and finish this screen.
        shadowOf(content).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(content).getNextStartedActivity();
        assertEquals(Gallery124651.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(content.isFinishing());
    }
}
