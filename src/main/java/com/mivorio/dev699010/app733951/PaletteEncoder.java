/*
 * Glide encoder that writes one zero byte and then lets the wrapped encoder write the palette. A
 * reader can tell this stream from raw image data by its first byte.
 */
package com.mivorio.dev699010.app733951;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {

    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream outputStream) {
        boolean result;

        try {
            // The marker must come first: PaletteStreamDecoder treats a leading zero as a palette
            // and any other first byte as a bitmap. A failed marker write returns false.
            outputStream.write(0x0);
            result = paletteEncoder.encode(resource, outputStream);
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream outputStream) {
        return encodePalette(data, outputStream);
    }
}
