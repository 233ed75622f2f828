/*
 * Stand-in for the ad network's banner loader. No ad is ever served here, so each call leaves the
 * ad slot as it is.
 */
package com.mivorio.dev699010.app733951;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdLoader {
    static void load(Activity activity, LinearLayout adLayout) {
    }

    static void loadInto(Activity activity, LinearLayout adLayout, AdSettings.AdPlacement placement) {
    }

    static void preload() {
    }
}
