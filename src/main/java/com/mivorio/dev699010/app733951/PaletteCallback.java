/*
 * Receives a generated Palette; PaletteTarget calls it when a load succeeds.
 */
package com.mivorio.dev699010.app733951;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    public void onPaletteGenerated(Palette palette);
}
