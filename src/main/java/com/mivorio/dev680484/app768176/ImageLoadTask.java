package com.mivorio.dev680484.app768176;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads one asset through Glide for an ImageView. The bitmap is no larger than the size the view
 * was given (a thumbnail) or, when it has none, than TextureLimits (a full photo). It is cached
 * and set on the view only while the view's tag is still this key.
 */
public class ImageLoadTask {
    private final ImageView imageView;
    private final String key;

    public ImageLoadTask(ImageView imageView, String key) {
        this.imageView = imageView;
        this.key = key;
    }

    void start(final CaptionManager cache) {
        int width = TextureLimits.maxWidth;
        int height = TextureLimits.maxHeight;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null && params.width > 0 && params.height > 0) {
            width = params.width;
            height = params.height;
        }

        Glide.with(imageView.getContext().getApplicationContext())
                .load(Uri.parse("file:///android_asset/" + key))
                .asBitmap()
                .atMost()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                        cache.putDrawable(key, drawable);
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                });
    }
}
