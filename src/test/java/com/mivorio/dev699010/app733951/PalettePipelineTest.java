/*
 * Exercises the palette pipeline used with Glide: PaletteStreamDecoder turns either an image
 * stream or a cached palette stream into a Palette, PaletteEncoder writes the cached form,
 * PaletteTarget hands a palette on, and the manifest must name one Glide module. The decoder under
 * test wraps a serialized-palette decoder and Glide's stream bitmap decoder, so one decode call
 * takes both kinds of input.
 */
package com.mivorio.dev699010.app733951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PalettePipelineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new PaletteSerializedDecoder(), new StreamBitmapDecoder(context));

    /**
     * All eight lightness targets, used to check that the cached form keeps the swatch chosen for
     * each.
     */
    private static final Target[] CUSTOM = {CustomTargets.FIRST, CustomTargets.SECOND, CustomTargets.THIRD, CustomTargets.FOURTH,
            CustomTargets.FIFTH, CustomTargets.SIXTH, CustomTargets.SEVENTH, CustomTargets.EIGHTH};

    /**
     * Makes a 10-pixel-high image with 10 columns per color; pixel i gets colors[i % n], and since
     * each row is a multiple of n wide, column c has color c % n, so six colors give a 60 by 10
     * image of one-pixel stripes.
     */
    private static ByteArrayInputStream png(int... colors) {
        int[] pixels = new int[100 * colors.length];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = colors[i % colors.length];
        Bitmap bitmap = Bitmap.createBitmap(pixels, 10 * colors.length, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void cachedPaletteReadsBackTheSame() throws Exception {
        // Six distinct colors give the palette several swatches to assign to targets.
        Palette palette = decoder.decode(png(0xFF0D1B5E, 0xFF3F7FBF, 0xFF8FD0F0, 0xFFB71C1C, 0xFF4E342E, 0xFFE0C090), 60, 10).get();
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).encode(new SimpleResource<>(palette), cache));
        // The cached form is expected to begin with a 0 byte.
        assertEquals(0, cache.toByteArray()[0]);
        // The decoder gets the cache bytes the same way it got the image, so it has to tell the
        // two kinds apart itself.
        Palette read = decoder.decode(new ByteArrayInputStream(cache.toByteArray()), 60, 10).get();

        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets(), read.getTargets());
        int found = 0;
        for (Target target : CUSTOM) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
            if (read.getSwatchForTarget(target) != null)
                found++;
        }
        // More than one target must match, so the loop compares real swatches rather than only
        // nulls.
        assertTrue(found > 1);
    }

    @Test
    public void whiteImageStillYieldsSwatches() throws Exception {
        // A single white color still yields exactly one swatch, close to white in every channel.
        List<Palette.Swatch> swatches = decoder.decode(png(Color.WHITE), 10, 10).get().getSwatches();
        assertEquals(1, swatches.size());
        int rgb = swatches.get(0).getRgb();
        assertTrue(Color.red(rgb) > 240 && Color.green(rgb) > 240 && Color.blue(rgb) > 240);
    }

    @Test(expected = IOException.class)
    public void brokenCacheStreamFails() throws Exception {
        // Four bytes starting with 0 begin like the cached form but are cut short, and the decode
        // must fail with IOException.
        decoder.decode(new ByteArrayInputStream(new byte[] {0, 1, 2, 3}), 10, 10);
    }

    @Test
    public void paletteTargetHandsOnThePaletteAtOriginalSize() {
        Palette palette = Palette.from(java.util.Collections.singletonList(new Palette.Swatch(Color.RED, 1)));
        final Palette[] got = new Palette[1];
        PaletteTarget target = new PaletteTarget(p -> got[0] = p);
        // The target passes the same Palette instance to its callback.
        target.onResourceReady(palette, null);
        assertSame(palette, got[0]);

        final int[] size = new int[2];
        // Glide asks the target for its size; SIZE_ORIGINAL in both dimensions means the image is
        // not scaled before the palette is made.
        target.getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
    }

    @Test
    public void glideFindsTheModuleInTheManifest() {
        // ManifestParser reads Glide module entries from the app manifest's metadata; exactly one,
        // GlideConfiguration, is expected.
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
    }
}
