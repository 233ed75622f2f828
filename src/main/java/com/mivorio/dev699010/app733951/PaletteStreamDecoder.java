/*
 * Glide decoder that accepts either raw image data or a palette stream prefixed with a zero byte,
 * as PaletteEncoder writes. It peeks at the first byte. A nonzero byte means bitmapDecoder decodes
 * a bitmap and a palette is computed from it using the eight custom targets. A zero byte is
 * skipped and the rest of the stream goes to paletteDecoder.
 */
package com.mivorio.dev699010.app733951;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream inputStream, int width, int height) throws IOException {
        // Peeking needs mark and reset, so a stream without them is wrapped in a
        // BufferedInputStream.
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        if (!inputStream.markSupported())
            throw new IllegalArgumentException("Cannot peek");
        inputStream.mark(1);
        // At end of stream read returns -1, which is not zero, so an empty stream goes to the
        // bitmap decoder.
        boolean isBitmap = inputStream.read() != 0;
        // reset rewinds to the mark, so the bitmap decoder sees the first byte again.
        inputStream.reset();

        Resource<Palette> result;
        if (isBitmap) {
            Resource<Bitmap> bitmapResult = bitmapDecoder.decode(inputStream, width, height);
            try {
                // The default targets are cleared, so only the eight custom targets are scored.
                Palette palette = new Palette.Builder(bitmapResult.get())
                        .clearTargets()
                        .addTarget(CustomTargets.FIRST)
                        .addTarget(CustomTargets.SECOND)
                        .addTarget(CustomTargets.THIRD)
                        .addTarget(CustomTargets.FOURTH)
                        .addTarget(CustomTargets.FIFTH)
                        .addTarget(CustomTargets.SIXTH)
                        .addTarget(CustomTargets.SEVENTH)
                        .addTarget(CustomTargets.EIGHTH)
                        .generate();

                // Nothing found: regenerate with the builder's list cleared
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bitmapResult.get())
                        .clearTargets()
                        .addTarget(CustomTargets.FIRST)
                        .addTarget(CustomTargets.SECOND)
                        .addTarget(CustomTargets.THIRD)
                        .addTarget(CustomTargets.FOURTH)
                        .addTarget(CustomTargets.FIFTH)
                        .addTarget(CustomTargets.SIXTH)
                        .addTarget(CustomTargets.SEVENTH)
                        .addTarget(CustomTargets.EIGHTH);

                    // clearFilters drops the builder's default swatch filters, so colors that
                    // those filters rejected on the first pass can now form swatches.
                    builder.clearFilters();
                    palette = builder.generate();
                }

                result = new SimpleResource<>(palette);
            } finally {
                // Recycling in finally releases the bitmap resource whether or not palette
                // generation throws.
                bitmapResult.recycle();
            }
        } else {
            // This second read consumes the zero marker, so paletteDecoder starts at the payload.
            int input = inputStream.read();
            if (input == 0) {
                // Palette
                result = paletteDecoder.decode(inputStream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
        return result;
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
