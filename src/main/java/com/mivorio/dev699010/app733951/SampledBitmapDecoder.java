package com.mivorio.dev699010.app733951;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {

    /**
     * Upper size limits; a value of 0 or below means 1024.
     */
    static int maxWidth;
    static int maxHeight;

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Configured limits, 1024 when unset
        final int limitWidth = maxWidth > 0 ? maxWidth : 1024;
        final int limitHeight = maxHeight > 0 ? maxHeight : 1024;
        // A limit only lowers the requested size below 1024 and never raises it.
        if (1024 > limitWidth)
            reqWidth = limitWidth;
        if (1024 > limitHeight)
            reqHeight = limitHeight;

        // Double the sample size until the image fits within the requested bounds
        int inSampleSize = 1;
        // The sample size is always a power of two. For example, 3000x2000 against 1024x1024 gives
        // 4, which decodes to 750x500.
        while ((height / inSampleSize) > reqHeight
                || (width / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream is) {
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        is.mark(Integer.MAX_VALUE);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);

        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            // Rewinds to the mark so the full decode starts over; an IOException here is swallowed.
            is.reset();
        } catch (IOException e) {
        }
        return BitmapFactory.decodeStream(is, null, options);
    }
}
