/*
 * Sets Glide, when it loads this module, to prefer decoding images as full 32-bit ARGB_8888 and
 * registers no custom components.
 */
package com.mivorio.dev680484.app768176;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // This costs more memory for better colour: each pixel takes four bytes, so a 1000x1000
        // image needs about 4 MB once decoded.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
