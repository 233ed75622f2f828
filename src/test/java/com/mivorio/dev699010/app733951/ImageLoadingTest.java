/*
 * Covers image decoding and delivery: how SampledBitmapDecoder picks its sample size from the
 * limits MaxTextureSizeLinearLayout records, that it reads a plain file stream, and that the view
 * callbacks fill a view only when its tag still names the loaded path. The decoder's limits are
 * static fields, so clearLimits resets them after each test to keep one test from changing
 * another.
 */
package com.mivorio.dev699010.app733951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearLimits() {
        SampledBitmapDecoder.maxWidth = 0;
        SampledBitmapDecoder.maxHeight = 0;
    }

    /**
     * The same in-memory stream is decoded more than once, so reset rewinds it to the start first.
     */
    private static Bitmap decode(ByteArrayInputStream image) {
        image.reset();
        return SampledBitmapDecoder.decodeSampled(image);
    }

    @Test
    public void sampleSizeIsAPowerOfTwoWithinTheRecordedLimits() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        ByteArrayInputStream image = new ByteArrayInputStream(out.toByteArray());
        // With no recorded limits a 3000 by 2000 image comes back 750 wide, a sample size of 4.
        assertEquals(750, decode(image).getWidth());

        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
        // A plain Canvas isn't hardware accelerated, so no limit is recorded and the layout is
        // expected to stop drawing afterwards.
        layout.onDraw(new Canvas());
        assertEquals(0, SampledBitmapDecoder.maxWidth);
        assertTrue(layout.willNotDraw());

        // This canvas reports hardware acceleration and a 512 by 300 maximum, which the layout is
        // expected to store as the decoder's limits.
        new MaxTextureSizeLinearLayout(context, null).onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 512;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 300;
            }
        });
        Bitmap limited = decode(image);
        // Sample size 4 would give 750 by 500, above both limits; 8 gives 375 by 250, which fits,
        // so the next power of two is chosen.
        assertEquals(375, limited.getWidth());
        assertEquals(250, limited.getHeight());
    }

    @Test
    public void decodesAFileStreamThatCannotRewind() throws IOException {
        File file = new File(context.getCacheDir(), "image.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        FileInputStream in = new FileInputStream(file);
        // A FileInputStream can't rewind, yet a full decode is expected from it; at 300 wide no
        // sampling is needed.
        assertEquals(300, SampledBitmapDecoder.decodeSampled(in).getWidth());
        in.close();
    }

    @Test
    public void callbacksIgnoreAViewWhoseTagHasMovedOn() {
        BitmapDrawable loaded = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        ImageView thumbnail = new ImageView(context);
        PhotoView photo = new PhotoView(context);
        thumbnail.setTag("next.jpg");
        photo.setTag("next.jpg");
        // Both views wait for next.jpg, so callbacks for a.jpg must leave them empty.
        new ViewTagBitmapCallback(thumbnail, "a.jpg").onBitmapLoaded(loaded);
        new PhotoViewBitmapCallback(photo, "a.jpg").onBitmapLoaded(loaded);
        assertNull(thumbnail.getDrawable());
        assertNull(photo.getDrawable());

        // NEXT.jpg differs from the tag only in case and is accepted, so the comparison ignores
        // case; on success the tag is cleared.
        new ViewTagBitmapCallback(thumbnail, "NEXT.jpg").onBitmapLoaded(loaded);
        new PhotoViewBitmapCallback(photo, "NEXT.jpg").onBitmapLoaded(loaded);
        assertSame(loaded, thumbnail.getDrawable());
        assertSame(loaded, photo.getDrawable());
        assertNull(thumbnail.getTag());
        assertNull(photo.getTag());
    }
}
