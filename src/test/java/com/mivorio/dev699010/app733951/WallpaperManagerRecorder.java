/*
 * A Robolectric shadow for WallpaperManager, registered by WallpaperTest through its Config. It
 * reads the whole stream given to setStream with FileAssetProviderTest.readAll, so a test can
 * compare the bytes with an asset.
 */
package com.mivorio.dev699010.app733951;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for Robolectric's WallpaperManager shadow, which needs a class that SDK 35 lacks:
 * keeps the bytes of the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerRecorder {
    /**
     * Static so a test can read it without a manager instance; nothing here clears it between
     * calls.
     */
    static byte[] lastWallpaper;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        lastWallpaper = FileAssetProviderTest.readAll(data);
        return 1;
    }
}
