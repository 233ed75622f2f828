/*
 * Builds, caches and returns one vertical gradient drawable whose alpha rises from transparent at
 * the top to the full alpha of a fixed color at the bottom. Later calls return the same cached
 * instance.
 */
package com.mivorio.dev699010.app733951;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawableCache {
    /**
     * The cache holds up to 10 entries, though only one key is ever stored in it.
     */
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<Integer, Drawable>(10);

    public static Drawable getPlaceholder() {
        Drawable drawable = drawableCache.get(-1526726204);
        if (drawable == null) {
            final int steps = 12;
            PaintDrawable pd = new PaintDrawable();
            pd.setShape(new RectShape());
            drawable = pd;
            final int[] colors = new int[steps];
            final int paleR = Color.red(-452984832);
            final int paleG = Color.green(-452984832);
            final int paleB = Color.blue(-452984832);
            final int paleA = Color.alpha(-452984832);
            // Alpha ramps up along a cubic curve
            for (int i = 0; i < steps; i++) {
                // p = (i/11)^3: i = 0 gives 0, i = 5 gives about 0.094 and i = 11 gives 1. The
                // clamp keeps p within 0..1 before it scales the alpha.
                float p = (float) Math.pow((float) i / (steps - 1), 3);
                colors[i] = Color.argb((int) (Math.max(0f, Math.min(1f, p)) * paleA), paleR, paleG, paleB);
            }
            final float startX = 0.0f;
            final float startY = 0.0f;
            final float endX = 0.0f;
            final float endY = 1.0f;
            pd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    return new LinearGradient(
                            startX * width, startY * height,
                            endX * width, endY * height,
                            colors, null, Shader.TileMode.CLAMP);
                }
            });
            drawableCache.put(-1526726204, drawable);
        }
        return drawable;
    }
}
