package com.mivorio.dev699010.app733951;

import android.support.v7.d.b;
import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holder that lets a palette be written and read with Java object serialization.
 */
final class SerializablePalette implements Serializable {

    /**
     * Lookup from each listed c instance's key back to that instance. It covers six c members and
     * the eight custom targets.
     */
    private static final Map<String, c> paletteNames = new HashMap<String, c>();

    static {
        paletteNames.put(
                paletteKey(c.b), c.b
        );
        paletteNames.put(
                paletteKey(c.a), c.a
        );
        paletteNames.put(
                paletteKey(c.c), c.c
        );
        paletteNames.put(
                paletteKey(c.e), c.e
        );
        paletteNames.put(
                paletteKey(c.f), c.f
        );
        paletteNames.put(
                paletteKey(c.d), c.d
        );
        paletteNames.put(
                paletteKey(CustomTargets.FIRST), CustomTargets.FIRST
        );
        paletteNames.put(
                paletteKey(CustomTargets.SECOND), CustomTargets.SECOND
        );
        paletteNames.put(
                paletteKey(CustomTargets.THIRD), CustomTargets.THIRD
        );
        paletteNames.put(
                paletteKey(CustomTargets.FOURTH), CustomTargets.FOURTH
        );
        paletteNames.put(
                paletteKey(CustomTargets.FIFTH), CustomTargets.FIFTH
        );
        paletteNames.put(
                paletteKey(CustomTargets.SIXTH), CustomTargets.SIXTH
        );
        paletteNames.put(
                paletteKey(CustomTargets.SEVENTH), CustomTargets.SEVENTH
        );
        paletteNames.put(
                paletteKey(CustomTargets.EIGHTH), CustomTargets.EIGHTH
        );
    }

    /**
     * Joins ten field values with underscores in a fixed order. Two instances equal in all ten
     * fields share a key, and the later put replaces the earlier one.
     */
    private static String paletteKey(c swatch) {

        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(swatch.j);
        keyBuilder.append("_").append(swatch.i[2]);
        keyBuilder.append("_").append(swatch.i[1]);
        keyBuilder.append("_").append(swatch.h[0]);
        keyBuilder.append("_").append(swatch.h[1]);
        keyBuilder.append("_").append(swatch.h[2]);
        keyBuilder.append("_").append(swatch.i[0]);
        keyBuilder.append("_").append(swatch.g[0]);
        keyBuilder.append("_").append(swatch.g[1]);
        keyBuilder.append("_").append(swatch.g[2]);

        return keyBuilder.toString();
    }

    /**
     * Package-private so the serialized decoder can read it directly.
     */
    b palette;

    public SerializablePalette(b palette) {
        this.palette = palette;
    }
}
