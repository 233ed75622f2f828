package com.mivorio.dev699010.app733951;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements e {

    /**
     * Reads one serialized SerializablePalette. Any failure, including a bad cast or a missing
     * class, becomes an IOException that keeps the cause.
     */
    private static l<b> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            SerializablePalette serializablePalette = (SerializablePalette) objectInputStream.readObject();
            return new c_2<>(serializablePalette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final l<b> a(Object source, int width, int height) throws IOException {
        // Width and height play no part in reading a serialized palette.
        InputStream is = (InputStream) source;
        return readPalette(is);
    }

    @Override
    public final String a() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
