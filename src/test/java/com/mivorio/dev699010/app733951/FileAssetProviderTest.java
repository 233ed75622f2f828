/*
 * Checks the asset provider end to end under Robolectric: a shared photo's stream URI resolves to
 * the JPEG type and to the same bytes as the asset, and a URI naming a missing asset fails to
 * open.
 */
package com.mivorio.dev699010.app733951;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then closes it, so both sides
     * of a comparison are read in full.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void sharedStreamOpensToThePhotosBytes() throws Exception {
        // Position 2 is zero-based, so the expected bytes come from photo_3.jpg.
        Intent open = new Intent().putExtra("index_position", 2);
        Gallery124651_Content content = Robolectric.buildActivity(Gallery124651_Content.class, open).setup().get();
        // Runs main-thread tasks queued during setup before the share item is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        content.onOptionsItemSelected(shadowOf(content).getOptionsMenu().findItem(R.id.share));

        // Sharing is expected to start a chooser wrapping an ACTION_SEND intent, whose
        // EXTRA_STREAM is the provider URI under test.
        Intent chooser = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);

        ContentResolver resolver = content.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(stream));
        assertArrayEquals(readAll(content.getAssets().open("Gallery124651/gallery_733951_699010_124651/photo_3.jpg")),
                readAll(resolver.openInputStream(stream)));
    }

    @Test(expected = FileNotFoundException.class)
    public void missingAssetFailsToOpen() throws Exception {
        // No asset named Gallery124651/none.jpg exists, so openInputStream is expected to throw.
        Robolectric.buildActivity(Gallery124651.class).setup().get().getContentResolver().openInputStream(
                Uri.parse("content://com.mivorio.dev699010.app733951.provider.FileAssetProvider/Gallery124651/none.jpg"));
    }
}
