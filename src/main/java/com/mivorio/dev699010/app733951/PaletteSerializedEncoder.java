/*
 * Glide encoder that wraps the resource's palette in a SerializablePalette and writes it with Java
 * object serialization, returning true once the object is written and flushed.
 */
package com.mivorio.dev699010.app733951;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements ResourceEncoder<Palette> {

    private static boolean writePalette(Resource<Palette> resource, OutputStream outputStream) {
        SerializablePalette serializablePalette = new SerializablePalette(resource.get());
        boolean result;
        try {
            // The object stream is flushed but never closed, so the caller's output stream stays
            // open. An IOException from the stream header, the write or the flush yields false.
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(serializablePalette);
            objectOutputStream.flush();
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream outputStream) {
        return writePalette(data, outputStream);
    }
}
