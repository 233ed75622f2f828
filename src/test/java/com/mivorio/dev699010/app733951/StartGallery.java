/*
 * Starts the activity that the manifest marks as the launcher, built from the same intent a
 * home-screen tap would send. It then polls the main looper until every on-screen grid cell has a
 * thumbnail drawable, or until ten seconds pass, and prints the results. Nothing is asserted, so
 * the test fails only on an exception.
 */
package com.mivorio.dev699010.app733951;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's launcher screen and prints what it shows once the thumbnails are in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGallery {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the package declares no launcher activity, getLaunchIntentForPackage returns null and
        // this line throws.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int shown = 0;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Runs the work queued on the main thread, such as thumbnail results posted back from
            // loaders. The 20 ms sleep between polls gives background threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            shown = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null)
                    shown++;
            }
            // The child count must be positive, so an empty grid that has not yet been laid out
            // does not count as done. On timeout, shown keeps the count from the last poll.
            if (grid.getChildCount() > 0 && shown == grid.getChildCount())
                break;
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Grid cells: " + grid.getAdapter().getItemCount() + " (" + grid.getChildCount() + " on screen)");
        System.out.println("Cells showing an image: " + shown);
    }
}
