package com.mivorio.dev699010.app733951;

import android.graphics.Bitmap;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a palette from a stream holding either a palette record prefixed by a 0 byte, or image
 * data from which a palette is generated.
 */
public class PaletteStreamDecoder implements e {

    private final e<InputStream, b> paletteDecoder;
    private final e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(e<InputStream, b> paletteDecoder, e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private l<b> decodePalette(InputStream inputStream, int width, int height) throws IOException {
        // Peeking needs mark and reset; a BufferedInputStream supplies them when the source does
        // not.
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        if (!inputStream.markSupported())
            throw new IllegalArgumentException("Cannot peek");
        // One byte is peeked and then put back, so the image decoder sees the stream from its
        // start.
        inputStream.mark(1);
        // Any first byte other than 0, including -1 at end of stream, is taken as image data.
        boolean isBitmap = !(inputStream.read() == 0);
        inputStream.reset();

        l<b> result;
        if (isBitmap) {
            l<Bitmap> bitmapResult = bitmapDecoder.a(inputStream, width, height);
            try {
                // The eight custom targets are added to the builder before the palette is
                // generated.
                b palette = new b.a(bitmapResult.a())
                        .a()
                        .a(CustomTargets.FIRST)
                        .a(CustomTargets.SECOND)
                        .a(CustomTargets.THIRD)
                        .a(CustomTargets.FOURTH)
                        .a(CustomTargets.FIFTH)
                        .a(CustomTargets.SIXTH)
                        .a(CustomTargets.SEVENTH)
                        .a(CustomTargets.EIGHTH)
                        .b();

                // Nothing found: regenerate with the builder's list cleared
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    b.a builder = new b.a(bitmapResult.a())
                        .a()
                        .a(CustomTargets.FIRST)
                        .a(CustomTargets.SECOND)
                        .a(CustomTargets.THIRD)
                        .a(CustomTargets.FOURTH)
                        .a(CustomTargets.FIFTH)
                        .a(CustomTargets.SIXTH)
                        .a(CustomTargets.SEVENTH)
                        .a(CustomTargets.EIGHTH);

                    builder.a.clear();
                    palette = builder.b();
                }

                // Only the palette is returned; the bitmap result is handled in the finally block,
                // whatever happens.
                result = new c_2<>(palette);
            } finally {
                bitmapResult.c();
            }
        } else {
            // Reads the 0 marker, so the palette decoder starts right after it.
            int input = inputStream.read();
            if (input == 0) {
                // Palette
                result = paletteDecoder.a(inputStream, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
        return result;
    }

    @Override
    public final l<b> a(Object source, int width, int height) throws IOException {
        // Only InputStream sources are accepted; any other source fails with a ClassCastException.
        InputStream inputStream = (InputStream) source;

        return decodePalette(inputStream, width, height);
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
