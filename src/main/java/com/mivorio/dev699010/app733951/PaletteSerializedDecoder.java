/*
 * Glide decoder that reads a SerializablePalette from the stream with Java object deserialization
 * and returns its rebuilt palette; the requested width and height are ignored.
 */
package com.mivorio.dev699010.app733951;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements ResourceDecoder<InputStream, Palette> {

    private static Resource<Palette> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            SerializablePalette serializablePalette = (SerializablePalette) objectInputStream.readObject();
            return new SimpleResource<>(serializablePalette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
