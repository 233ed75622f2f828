/*
 * Decodes images from the app's assets on one background thread and keeps the results in a shared
 * in-memory cache keyed by asset path. A caller asks loadDrawable for a path: a cache hit comes
 * back at once, while a miss returns null and later hands the drawable to the caller's callback on
 * the main thread. The decoding itself is done by SampledBitmapDecoder. One process-wide instance,
 * built from the application context, owns the thread, the handler and the cache.
 */
package com.mivorio.dev699010.app733951;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread and keeps them in a memory cache.
 */
public final class AssetImageLoader {

    public interface BitmapCallback {
        void onBitmapLoaded(BitmapDrawable bitmapDrawable);
    }

    private static AssetImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so decodes run one at a time in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The limit is one eighth of the heap ceiling in bytes, and sizeOf counts each entry by its
     * bitmap's byte count so both use the same unit; with a 256 MB ceiling, about 32 MB of bitmaps
     * stay cached.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private AssetImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two callers can't each build an instance; only the first caller's context is
     * used, and it is reduced to the application context so no activity is held.
     */
    public static synchronized AssetImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AssetImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting a load that ends in the callback on the
     * main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final BitmapCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two misses on the same path before either finishes each queue a decode; the later put
        // replaces the earlier entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    InputStream in = context.getAssets().open(assetPath);
                    try {
                        bitmap = SampledBitmapDecoder.decodeSampled(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // A failed open or read ends the task without calling back, so the callback
                    // never fires for this path.
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // The cache is filled on the worker thread before the callback is posted, so a
                // request made once the callback has run finds a hit.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
