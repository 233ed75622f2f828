/*
 * Fixed answers for the wallpaper fallback options, both false, plus a dialog that reports a
 * failed wallpaper change with one OK button that only closes it.
 */
package com.mivorio.dev699010.app733951;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

final class WallpaperFallback {
    static boolean isAttachSupported() {
        return false;
    }

    static boolean isFallbackDialogEnabled() {
        return false;
    }

    static void showFallbackDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.failed_to_set_wallpaper)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }
}
