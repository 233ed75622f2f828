package com.mivorio.dev699010.app733951;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before the palette, so PaletteStreamDecoder takes its palette path rather
 * than its image path.
 */
public class PaletteEncoder implements f {

    private final f<b> paletteEncoder;

    public PaletteEncoder(f<b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(l<b> resource, OutputStream outputStream) {
        boolean result = true;

        try {
            // The marker must come before the palette data. An IOException makes the whole encode
            // return false.
            outputStream.write(0x0);
            result = result && paletteEncoder.a(resource, outputStream);
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream outputStream) {
        return encodePalette((l<b>) data, outputStream);
    }
}
