package com.mivorio.dev699010.app733951;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements f {

    /**
     * Wraps the palette and writes it with Java object serialization; returns false on
     * IOException.
     */
    private static boolean writePalette(l<b> resource, OutputStream outputStream) {
        SerializablePalette serializablePalette = new SerializablePalette(resource.a());
        boolean result;
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(serializablePalette);
            // Flushed rather than closed, so the caller's stream stays open.
            objectOutputStream.flush();
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }

    @Override
    public final String a() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream outputStream) {
        return writePalette((l<b>) data, outputStream);
    }
}
