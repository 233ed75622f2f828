package com.mivorio.dev699010.app733951;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Sets the builder's decode format preference to PREFER_ARGB_8888, four bytes per pixel.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public void a(GlideBuilder builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
