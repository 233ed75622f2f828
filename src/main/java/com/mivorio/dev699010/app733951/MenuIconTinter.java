/*
 * Tints a menu item's icon with one color; a null item, or an item without an icon, is left as it
 * is.
 */
package com.mivorio.dev699010.app733951;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem menuItem, int color) {
        if (menuItem != null) {
            final Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                Drawable wrapped = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
                // mutate gives the wrapped drawable its own state, so the tint doesn't reach other
                // drawables loaded from the same resource.
                Drawable mutate = wrapped.mutate();
                android.support.v4.graphics.drawable.DrawableCompat.setTint(mutate, color);
                menuItem.setIcon(wrapped);
            }
        }
    }
}
