/*
 * Delivers a loaded bitmap to an ImageView only if the view's tag is still a String matching this
 * callback's tag, case aside. A softly held view that has been collected is skipped.
 */
package com.mivorio.dev699010.app733951;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ViewTagBitmapCallback implements AssetImageLoader.BitmapCallback {
    private final SoftReference<ImageView> viewRef;
    private final String tag;

    public ViewTagBitmapCallback(ImageView target, String tag) {
        viewRef = new SoftReference<>(target);
        this.tag = tag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        ImageView view = viewRef.get();
        if (view != null) {
            Object objectTag = view.getTag();
            if (objectTag instanceof String) {
                String stringTag = (String) objectTag;
                if (stringTag.equalsIgnoreCase(this.tag)) {
                    view.setImageDrawable(bitmapDrawable);
                    // With the tag reset to null, later callbacks can no longer match this view.
                    view.setTag(null);
                }
            }
        }
    }
}
