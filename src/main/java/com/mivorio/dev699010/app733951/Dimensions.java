/*
 * Converts density-independent pixels to whole pixels for the current display; at density 2.0,
 * 10.4 dp becomes 20.8 and rounds to 21.
 */
package com.mivorio.dev699010.app733951;

import android.content.Context;
import android.util.TypedValue;

final class Dimensions {
    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
