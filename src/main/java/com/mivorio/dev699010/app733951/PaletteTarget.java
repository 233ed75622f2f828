package com.mivorio.dev699010.app733951;

import android.graphics.drawable.Drawable;
import android.support.v7.d.b;

import com.bumptech.glide.f.b.a;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.h.h;

/**
 * Glide target that hands the loaded palette to a callback; a null callback is skipped.
 */
public final class PaletteTarget extends a {
    PaletteCallback callback;

    private final int targetWidth;
    private final int targetHeight;

    public PaletteTarget(PaletteCallback callback) {
        this.callback = callback;
        // Both sizes are fixed here, and every size request reports them unchanged.
        targetWidth = Integer.MIN_VALUE;
        targetHeight = Integer.MIN_VALUE;
    }

    @Override
    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void a(g cb) {
        if (!h.a(targetWidth, targetHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
                    " width: " + targetWidth + " and height: " + targetHeight + ", either provide dimensions in the" +
                    " constructor or call override()");
        }

        // Reports the fixed size at once, without waiting for layout.
        cb.a(targetWidth, targetHeight);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        // The cast assumes the load produced a palette; any other resource throws
        // ClassCastException.
        b palette = (b) resource;
        if (callback != null) {
            callback.onPaletteGenerated(palette);
        }
    }
}
