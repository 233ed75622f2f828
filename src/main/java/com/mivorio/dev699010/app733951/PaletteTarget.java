/*
 * Glide target that requests the loaded palette at original size and passes it to a
 * PaletteCallback when it is ready; load start and load failure just defer to BaseTarget.
 */
package com.mivorio.dev699010.app733951;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {
    PaletteCallback callback;

    private final int targetWidth;
    private final int targetHeight;

    public PaletteTarget(PaletteCallback callback) {
        this.callback = callback;
        // SIZE_ORIGINAL in both dimensions asks Glide to keep the source's own size rather than
        // scale it.
        targetWidth = SIZE_ORIGINAL;
        targetHeight = SIZE_ORIGINAL;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // With both dimensions set to SIZE_ORIGINAL this check passes, and getSize reports the
        // size at once.
        if (!Util.isValidDimensions(targetWidth, targetHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
                    " width: " + targetWidth + " and height: " + targetHeight + ", either provide dimensions in the" +
                    " constructor or call override()");
        }

        cb.onSizeReady(targetWidth, targetHeight);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Palette resource, com.bumptech.glide.request.animation.GlideAnimation<? super Palette> glideAnimation) {
        // callback is package-visible and not final; setting it to null makes results be dropped.
        if (callback != null) {
            callback.onPaletteGenerated(resource);
        }
    }
}
