/*
 * Answers one device question by comparing the build's manufacturer name, ignoring case, with a
 * fixed name.
 */
package com.mivorio.dev699010.app733951;

import android.os.Build;

final class DeviceCheck {
    /**
     * Amazon devices cannot set a wallpaper from an app.
     */
    static boolean isWallpaperRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
