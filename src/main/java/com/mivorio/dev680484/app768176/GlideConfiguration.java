package com.mivorio.dev680484.app768176;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * PREFER_ARGB_8888 decodes at 4 bytes per pixel with alpha, so a 1000x1000 image needs about 4 MB.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 config) {
        config.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
